/*
 * Inflates a layout into a bottom sheet dialog and keeps the view and dialog in static fields, so
 * callers can find views in the sheet and dismiss it later. Each show replaces both fields, so
 * only the newest sheet is tracked. showSheet and showSheetAlt run the same steps.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetHelper {

    public static View sheetView;
    public static BottomSheetDialog sheetDialog;


    public static void dismissSheet(Context context) {

        try {
            // Called before any show, sheetDialog is null; the NullPointerException is caught and
            // printed.
            sheetDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void showSheet(Context context, int layoutRes, boolean isCancelable) {

        // The context must be an Activity or the cast throws. Inflating with a null root drops the
        // layout root's own layout params.
        sheetView = ((Activity)context).getLayoutInflater().inflate(layoutRes, null);
        sheetView.setBackgroundResource(DrawableRes.sheetBackground);
        sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(sheetView);
        sheetDialog.setCancelable(isCancelable);
        sheetDialog.show();
    }

    public static void showSheetAlt(Context context, int layoutRes, boolean isCancelable) {

        sheetView = ((Activity)context).getLayoutInflater().inflate(layoutRes, null);
        sheetView.setBackgroundResource(DrawableRes.sheetBackground);
        sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(sheetView);
        sheetDialog.setCancelable(isCancelable);
        sheetDialog.show();
    }

}
