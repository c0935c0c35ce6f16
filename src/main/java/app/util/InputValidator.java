package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

public class InputValidator {

    /**
     * The literal "null" in any case counts as empty.
     */
    public static boolean isNotEmpty(String value) {

        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null");
    }

    /**
     * A mobile number counts when it is not empty and looks like a phone number.
     */
    public static boolean isValidMobile(String value) {

        return isNotEmpty(value) && Patterns.PHONE.matcher(value.trim()).matches();
    }

    public static boolean validateOrToast(String value, Context context, String toastMessage) {

        // "" + value makes a null value "null", so it fails either test.
        if (TextUtils.isEmpty(value) || (value + "").equalsIgnoreCase("null")) {

            ToastUtils.showToast(context, toastMessage);

            return false;
        }

        return true;
    }

}
