/*
 * Two wrappers over CustomToast. showCustomToast shows a caller layout with title and message, and
 * showToast shows the card toast on the toastColor background. Any failure is shown as a plain
 * toast of the exception text.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 0 equals Toast.LENGTH_SHORT.
     */
    public static int toastDuration = 0;
    /**
     * Layout ids for callers to pass as toastLayout to showCustomToast.
     */
    public static int successToastLayout = LayoutIds.successColor;
    public static int errorToastLayout = LayoutIds.errorColor;


    public static void showCustomToast(Context context, String title, String message, int toastLayout, int duration) {
        try {
            new CustomToast(context)
                    .setMessage(message)
                    .setTitle(title)
                    .setLayoutRes(toastLayout)
                    .setDuration(duration)
                    .showLayout();

        } catch (Exception e) {
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

        }
    }

    public static void showToast(Context context, String message) {
        try {
            new CustomToast(context)
                    .setMessage(message)
                    .setDuration(Toast.LENGTH_SHORT)
                    .setBackgroundColor(context.getResources().getColor(ColorResources.toastColor))
                    .show();

        } catch (Exception e) {
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();

        }

    }
}
