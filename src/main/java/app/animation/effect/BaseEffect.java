/*
 * Base for view effects: subclasses build an Animator in createAnimator, and animate wraps it with
 * the shared interpolator and repeat setup. animate works in three steps. It first swaps in any
 * preset interpolator from the parameters, then builds the animator, then sets the animator's
 * interpolator and copies the repeat count and mode onto it. The chosen interpolator is kept in a
 * field, so a preset stays in place for later calls on the same instance.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;

public abstract class BaseEffect implements Motion.AnimationStrategy {

    /** The default interpolator. */
    private Motion.InterpolatorFactory interpolator = Motion.PresetType.BZR_EASE_IN;

    public BaseEffect() {}

    public BaseEffect(Motion.InterpolatorFactory interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public Animator animate(AnimationParams parameters, View target) {
        applyPresetInterpolator(parameters);
        Animator animator = createAnimator(parameters, target);
        applyInterpolator(parameters, animator);
        return animator;
    }

    public abstract Animator createAnimator(AnimationParams parameters, View target);

    public Motion.InterpolatorFactory getInterpolator() {
        return interpolator;
    }

    /**
     * Replaces the current interpolator with the preset interpolator
     * of the parameters, if one is set.
     */
    protected void applyPresetInterpolator(AnimationParams parameters) {
        Motion.InterpolatorFactory preset = parameters.getPresetInterpolator();
        if(preset != null) {
            setInterpolator(preset);
        }
    }

    public void setInterpolator(Motion.InterpolatorFactory interpolator) {
        this.interpolator = interpolator;
    }

    protected void applyInterpolator(AnimationParams parameters, Animator animator) {
        animator.setInterpolator(interpolator.createInterpolator(parameters));
        applyRepeat(animator, parameters);
    }

    /**
     * Applies the repeat mode and count to the animator.
     */
    protected void applyRepeat(Animator animator, AnimationParams parameters) {
        // An AnimatorSet is not a ValueAnimator, so sets get no repeat values here, while an
        // ObjectAnimator does.
        if (animator instanceof ValueAnimator) {
            ValueAnimator anim = (ValueAnimator) animator;
            anim.setRepeatCount(parameters.getRepeatCount());
            anim.setRepeatMode(parameters.getRepeatMode());
        }
    }
}
