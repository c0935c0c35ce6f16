package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each call reads the clock afresh, so a value computed once stays on the day it was taken.
 */
public class DateUtils {

    /**
     * Today in the given pattern; Locale.US keeps the digits ASCII, since callers parse them.
     */
    public static String formatNow(String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Today as "dd/MM/yyyy", the date pickers' format.
     */
    public static String getCurrentDate() {
        return formatNow("dd/MM/yyyy");
    }

    /**
     * Nothing to prepare: formatNow builds its formatter per call.
     */
    public static void init() {
    }

}
