// Stands for com.whiteelephant:monthpicker's MonthPickerDialog (not served): a month and/or year chooser calling back with the choice.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(final Builder b) {
        // The chooser here is two NumberPickers in a plain AlertDialog, while the library draws
        // its own month grid and year list.
        LinearLayout layout = new LinearLayout(b.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker monthPicker = new NumberPicker(b.context);
        monthPicker.setMinValue(b.minMonth);
        monthPicker.setMaxValue(b.maxMonth);
        monthPicker.setDisplayedValues(Arrays.copyOfRange(new DateFormatSymbols().getShortMonths(), b.minMonth, b.maxMonth + 1));
        monthPicker.setValue(Math.max(b.minMonth, Math.min(b.maxMonth, b.activatedMonth)));
        monthPicker.setWrapSelectorWheel(false);
        final NumberPicker yearPicker = new NumberPicker(b.context);
        yearPicker.setMinValue(b.minYear);
        yearPicker.setMaxValue(b.maxYear);
        yearPicker.setValue(Math.max(b.minYear, Math.min(b.maxYear, b.activatedYear)));
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setVisibility(b.yearOnly ? View.GONE : View.VISIBLE);
        yearPicker.setVisibility(b.monthOnly ? View.GONE : View.VISIBLE);
        layout.addView(monthPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(yearPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        dialog = new AlertDialog.Builder(b.context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // the part that is not shown passes through from the activated value
                        int month = b.yearOnly ? b.activatedMonth : monthPicker.getValue();
                        int year = b.monthOnly ? b.activatedYear : yearPicker.getValue();
                        b.listener.onDateSet(month, year);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int activatedYear;
        private final int activatedMonth;
        private int minMonth = 0;
        private int maxMonth = 11;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private boolean monthOnly;
        private boolean yearOnly;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.activatedYear = activatedYear;
            this.activatedMonth = activatedMonth;
        }

        public Builder showMonthOnly() {
            monthOnly = true;
            yearOnly = false;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            monthOnly = false;
            return this;
        }

        /**
         * Unlike the library's Builder, which throws IllegalArgumentException for months outside 0
         * to 11 or a minimum above the maximum, this stub stores any range.
         */
        public Builder setMonthRange(int minMonth, int maxMonth) {
            this.minMonth = minMonth;
            this.maxMonth = maxMonth;
            return this;
        }

        /**
         * Stored without checks here, whereas the library throws IllegalArgumentException when the
         * minimum year exceeds the maximum.
         */
        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
