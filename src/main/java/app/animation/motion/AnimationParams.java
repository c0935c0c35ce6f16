package app.animation.motion;

import android.animation.ValueAnimator;

/**
 * Values an effect reads while building its animator. Translations are in pixels.
 */
public class AnimationParams {

    /**
     * This Motion is app.animation.motion.Motion of this package, not app.animation.Motion.
     */
    private Motion.InterpolatorFactory presetInterpolator;
    /**
     * Counts extra runs after the first; 0 plays once.
     */
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;
    private float startX, endX, startY, endY;
    /**
     * 1 leaves the effect at its own size, distance and angle.
     */
    private float factor = 1f;

    /** Null keeps the effect's own interpolator. */
    public Motion.InterpolatorFactory getPresetInterpolator() {
        return presetInterpolator;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndY() {
        return endY;
    }

    /** Multiplier for the scale, distance and angle of the effects. */
    public float getFactor() {
        return factor;
    }

    /**
     * With count 1 and REVERSE the animation plays forward and then back to its start value.
     */
    public AnimationParams setRepeat(int repeatCount, int repeatMode) {
        this.repeatCount = repeatCount;
        this.repeatMode = repeatMode;
        return this;
    }

    public AnimationParams setX(float startX, float endX) {
        this.startX = startX;
        this.endX = endX;
        return this;
    }

}
