/*
 * Fades the view out while scale X and Y grow from 1 to twice the factor. Factor 1 ends at scale
 * 2, and factor 0 shrinks the view to nothing.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FadeScaleOut extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float toScale = parameters.getFactor() * 2;
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, toScale),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, toScale));
	}

}
