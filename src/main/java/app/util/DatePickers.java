/*
 * Shows a non-cancelable dialog with a CalendarView and reports the chosen date to the context,
 * which must implement DatePickerListener. The chosen year, month and day live in static strings,
 * seeded from the shown date when the picker opens and updated on each tap. Confirm formats them
 * into the requested format and dismisses; close calls onCancel and dismisses. pickerDialog holds
 * only the newest picker.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePickers {

    public static CalendarView calendarView;
    public static String selectedDate;

    public interface DatePickerListener {
        void onDateSelected(String date);

        void onCancel();
    }

    static Dialog pickerDialog;
    /**
     * Static initialisers run in text order, so these formatNow calls happen before the static
     * block's init(). MM zero-pads here, while later values are unpadded; "d/M/yyyy" parses both.
     */
    public static String year = DateUtils.formatNow("yyyy");
    public static String month = DateUtils.formatNow("MM");
    public static String day = DateUtils.formatNow("dd");

    static {
        DateUtils.init();
    }

    public static void showDatePicker(final Context context, String format, String defaultDate, String defaultDateFormat) {


        pickerDialog = new Dialog(context);

        // Shown before the content is set; findViewById below needs setContentView to have run
        // first.
        pickerDialog.show();
        pickerDialog.setCancelable(false);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerDialog.setContentView(LayoutIds.datePickerLayout);
        pickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        calendarView = pickerDialog.findViewById(ViewIdResources.calendarView);
        Button confirmButton = pickerDialog.findViewById(ViewIdResources.confirmButton);
        ImageView closeButton = pickerDialog.findViewById(ViewIdResources.closeButton);
        CardView cardView = pickerDialog.findViewById(ViewIdResources.cardView);
        // CalendarView months are zero-based, so the month stored is m + 1.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int y, int m, int d) {
                year = y + "";
                month = (m + 1) + "";
                day = d + "";
            }
        });
        if (format == null) {

            format = "dd/MM/yyyy";
        }
        // Applies only when both the default date and its pattern are non-empty. A parse failure
        // is printed and the calendar keeps its current date.
        if (defaultDateFormat != null && !TextUtils.isEmpty(defaultDateFormat) && defaultDate != null && !TextUtils.isEmpty(defaultDate)) {

            try {
                final SimpleDateFormat sdf = new SimpleDateFormat(defaultDateFormat);
                Date date = sdf.parse(defaultDate);
                calendarView.setDate(date.getTime(), true, true);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Until a day is tapped, the picker reports the date the calendar shows.
        Date shownDate = new Date(calendarView.getDate());
        year = new SimpleDateFormat("yyyy").format(shownDate);
        month = new SimpleDateFormat("M").format(shownDate);
        day = new SimpleDateFormat("d").format(shownDate);

        final String finalFormat = format;
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the static year, month and day as last set by the change listener
                // or from the calendar when the picker opened. "d/M/yyyy" also parses unpadded
                // parts, so "5/3/yyyy" becomes "05/03/yyyy" with the default format.
                selectedDate = DateFormatUtils.reformatDate("d/M/yyyy" , day + "/" + month + "/" + year, finalFormat);
                // The context must implement DatePickerListener; this cast is not wrapped in a
                // try.
                final DatePickerListener listener = (DatePickerListener) context;
                // Builds the same string as selectedDate above from the same static fields.
                listener.onDateSelected(DateFormatUtils.reformatDate("d/M/yyyy" , day + "/" + month + "/" + year, finalFormat));
                DatePickers.dismissDatePicker(context);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failing or missing onCancel is printed, and the picker is still dismissed.
                try {
                    ((DatePickerListener) context).onCancel();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                DatePickers.dismissDatePicker(context);
            }
        });
    }

    public static void dismissDatePicker(Context context) {
        // Dismisses the newest picker; before any show pickerDialog is null and this throws
        // NullPointerException.
        pickerDialog.dismiss();
    }
}
