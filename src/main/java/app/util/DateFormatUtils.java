/*
 * Parses a date string with one SimpleDateFormat pattern and writes it with another. If parsing or
 * formatting fails, the input comes back unchanged.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {

    public static String reformatDate(String originalFormat, String dateInOriginal, String formatToChange) {

        String reformattedDate = dateInOriginal;

        try {
            final SimpleDateFormat originalFormatObj = new SimpleDateFormat(originalFormat);
            // A null input becomes "null", which fails to parse, so null is returned. Parsing is
            // lenient by default, so out-of-range fields roll over rather than fail.
            Date date = originalFormatObj.parse(dateInOriginal + "");

            final SimpleDateFormat changedFormatObj = new SimpleDateFormat(formatToChange);

            reformattedDate = changedFormatObj.format(date);

        } catch (Exception e) {
            // the input is returned unchanged
        }

        return reformattedDate;

    }

}
