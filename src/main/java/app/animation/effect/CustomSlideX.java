/*
 * Slides the view along X by animating translationX from the parameters' start X to their end X,
 * with interpolator and repeat added by the base class.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;

public class CustomSlideX extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, parameters.getStartX(), parameters.getEndX());
	}
}
