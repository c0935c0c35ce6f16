/*
 * Turns a colour resource into a colour and applies it to a view's background, tinting an existing
 * drawable or setting a plain colour when there is none.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ColorHelper {

    /**
     * Colours the view's background; a background drawable is tinted so its shape stays.
     */
    public static void applyColor(int colorRes, View view, Context context) {
        int color = ContextCompat.getColor(context, colorRes);
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate keeps the tint from reaching other views that share the same drawable state.
            DrawableCompat.setTint(background.mutate(), color);
        } else {
            view.setBackgroundColor(color);
        }
    }

}
