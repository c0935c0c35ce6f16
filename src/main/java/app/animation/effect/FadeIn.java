/*
 * Fades the view in by animating alpha from 0 to 1, starting fully transparent whatever its
 * current alpha.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FadeIn extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
	}
}
