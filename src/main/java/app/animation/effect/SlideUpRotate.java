/*
 * Moves the view down toward the bottom of the display while turning it to a fixed 15-degree
 * angle, with both animators started together in one AnimatorSet. The slide uses the effect's
 * interpolator; the rotation keeps ObjectAnimator's default.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideUpRotate extends BaseEffect {

	private ObjectAnimator createRotationAnimator(View view) {
		float currentAngle = view.getRotation();
		// 15 degrees expressed in radians, passed through toDegrees
		float targetAngle = (float) Math.toDegrees(0.2617993877991494);
		// The end angle is absolute, not added to currentAngle, so a view already at 15 degrees
		// does not turn.
		return ObjectAnimator.ofFloat(view, View.ROTATION, currentAngle, targetAngle);
	}

	private ObjectAnimator createSlideDownAnimator(AnimationParams parameters, View view) {
		DisplayMetrics metrics = DimenUtils.displayMetrics(view.getContext());

		// Example: heightPixels 2000, getY 500 and factor 1 give dy 1500; factor 0.5 gives 750.
		float dy = (metrics.heightPixels - (view.getY())) * parameters.getFactor();
		ObjectAnimator slideDownAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y.getName(), 0, dy);
		slideDownAnimator.setInterpolator(getInterpolator().createInterpolator(parameters));
		return slideDownAnimator;
	}

	@Override
	public Animator animate(AnimationParams parameters, View view) {
		applyPresetInterpolator(parameters);
		// applyInterpolator is skipped, so repeat settings from the parameters are not applied to
		// the set.
		return createAnimator(parameters, view);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator slideDownAnimator = createSlideDownAnimator(parameters, view);
		ObjectAnimator rotationAnimator = createRotationAnimator(view);
		set.play(slideDownAnimator).with(rotationAnimator);
		return set;
	}

}
