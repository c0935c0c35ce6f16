/*
 * Fades alpha from 1 to 0 and back, replacing BaseEffect's repeat handling with a reversing count.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FadeOutRepeat extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		return ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
	}

	@Override
	protected void applyRepeat(Animator animator, AnimationParams parameters) {
		ObjectAnimator anim = (ObjectAnimator) animator;
		// For n of 0 or more, 2n+1 is odd, so the number of runs is even and the view ends at
		// alpha 1. For example, n 0 gives one repeat: out, then back in.
		anim.setRepeatCount(parameters.getRepeatCount() * 2 + 1);
		anim.setRepeatMode(ObjectAnimator.REVERSE);
	}

}
