package app.util2;

import android.content.Context;
import android.text.TextUtils;

public class InputValidator {

    /**
     * The literal "null" in any case counts as empty.
     */
    public static boolean isNotEmpty(String value) {

        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null");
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
