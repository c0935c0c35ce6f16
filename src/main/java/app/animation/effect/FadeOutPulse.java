/*
 * Pulses alpha between 1 and 0 by forcing a reversing repeat count, ignoring the parameters'
 * repeat mode.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FadeOutPulse extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0));
	}

	@Override
	protected void applyRepeat(Animator animator, AnimationParams parameters) {

		// Get the current repeat count.
		int repeatCount = parameters.getRepeatCount();
		// Triple the repeat count, or use 3 when none is set.
		int repeats = repeatCount != 0 ? (3 * repeatCount) : 3;
		// Count 0 gives 3 repeats: four runs 1 to 0, 0 to 1, 1 to 0, 0 to 1, ending at alpha 1.
		// Count 2 gives 6 repeats and seven runs, ending at 0.
		ObjectAnimator anim = (ObjectAnimator) animator;
		anim.setRepeatCount(repeats);
		anim.setRepeatMode(ObjectAnimator.REVERSE);
	}

}
