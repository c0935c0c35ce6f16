/*
 * Fades the view in while scale X and Y shrink from twice the parameters' factor down to 1. A
 * factor of 1 starts at scale 2; a factor of 0.5 starts at normal size, so only alpha changes.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FadeScaleIn extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float fromScale = parameters.getFactor() * 2;
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f), PropertyValuesHolder.ofFloat(View.SCALE_X, fromScale, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScale, 1f));
	}

}
