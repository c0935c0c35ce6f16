package app.util;

import com.mt.classystockmanagementapp.R;

/**
 * Layout ids used by the app.util dialogs and toasts and by the app_sync screens.
 */
public final class LayoutIds {

    public static final int toastLayout = R.layout.toast_layout;

    /**
     * Despite the names, successColor and errorColor are layouts, used by ToastUtils as its toast
     * layouts.
     */
    public static final int successColor = R.layout.success_color;

    public static final int errorColor = R.layout.error_color;

    public static final int datePickerLayout = R.layout.date_picker_layout;

    public static final int yesNoLayout = R.layout.yes_no_layout;

    public static final int pinSecurity = R.layout.pin_security;

    public static final int noInternetConnection = R.layout.no_internet_connection;

    public static final int calculator = R.layout.calculator;

}
