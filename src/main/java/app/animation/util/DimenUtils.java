package app.animation.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DimenUtils {

    private DimenUtils() {}

    /** dp in pixels, by the system display density (no Context needed). */
    public static float dp(int dp) {
        // Reads system resources, not a Context. For example, 8 dp at density 2.75 gives 22.0 px,
        // unrounded.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static DisplayMetrics displayMetrics(Context context) {
        // Unlike dp, this reads the metrics of the given Context.
        return context.getResources().getDisplayMetrics();
    }

}
