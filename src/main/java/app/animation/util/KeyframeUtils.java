package app.animation.util;

import android.animation.Keyframe;

public final class KeyframeUtils {

    private KeyframeUtils() {}

    /** One float keyframe per fraction; both arrays must have the same length. */
    public static Keyframe[] createKeyframes(float[] fractions, float[] values) {
        // The length follows fractions, so a shorter values array throws
        // ArrayIndexOutOfBoundsException and extra values are ignored.
        Keyframe[] keyframes = new Keyframe[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        return keyframes;
    }

}
