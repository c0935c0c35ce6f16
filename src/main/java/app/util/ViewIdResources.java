/*
 * Copies resource ids from the generated R.id class into public int constants with camelCase
 * names. Each field holds exactly the value of the R.id entry it is set from, so a findViewById
 * call can use either one.
 */
package app.util;

import com.mt.classystockmanagementapp.R;

/**
 * View ids inside the LayoutIds layouts.
 */
public final class ViewIdResources {

    /**
     * These values come from R at build time, so renaming or removing an id in a layout XML breaks
     * compilation here rather than failing at runtime.
     */
    public static final int titleView = R.id.title_view;
    public static final int messageView = R.id.message_view;
    public static final int toastCard = R.id.toast_card;
    public static final int toastIcon = R.id.toast_icon;

    public static final int calendarView = R.id.calendar_view;
    public static final int confirmButton = R.id.confirm_button;
    public static final int closeButton = R.id.close_button;
    public static final int cardView = R.id.card_view;

    public static final int yesButton = R.id.yes_button;
    public static final int noButton = R.id.no_button;
    public static final int yesNoMessage = R.id.yes_no_message;

    public static final int retry = R.id.retry;

    /**
     * Keypad ids for digits 0 to 9 and each operator, plus the input and result text views. Each
     * id must exist in the layout a caller inflated, or findViewById returns null.
     */
    public static final int button0 = R.id.button0;
    public static final int button1 = R.id.button1;
    public static final int button2 = R.id.button2;
    public static final int button3 = R.id.button3;
    public static final int button4 = R.id.button4;
    public static final int button5 = R.id.button5;
    public static final int button6 = R.id.button6;
    public static final int button7 = R.id.button7;
    public static final int button8 = R.id.button8;
    public static final int button9 = R.id.button9;
    public static final int buttonEquals = R.id.button_equals;
    public static final int buttonMultiply = R.id.button_multiply;
    public static final int buttonDivide = R.id.button_divide;
    public static final int buttonPlus = R.id.button_plus;
    public static final int buttonMinus = R.id.button_minus;
    public static final int buttonClear = R.id.button_clear;
    public static final int buttonDecimal = R.id.button_decimal;
    public static final int buttonPercent = R.id.button_percent;
    public static final int buttonNegate = R.id.button_negate;
    public static final int inputText = R.id.input_text;
    public static final int resultText = R.id.result_text;

}
