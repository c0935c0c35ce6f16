/*
 * Fades the view out by animating alpha from 1 to 0, starting fully opaque whatever its current
 * alpha.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FadeOut extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		return ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
	}
}
