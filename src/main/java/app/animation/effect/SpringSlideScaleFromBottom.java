/*
 * Slides the view up into place from dp(800) below while scale Y returns to 1, both in one
 * ObjectAnimator, with the SPRING preset as the default interpolator.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.DimenUtils;

public class SpringSlideScaleFromBottom extends BaseEffect {

	public SpringSlideScaleFromBottom() {
		super(Motion.PresetType.SPRING);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float fromY = DimenUtils.dp(800);
		PropertyValuesHolder slidingHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, 0f);

		// Factor 1 starts scale Y at 3, squashing back to 1 as the slide ends. The dp(800) offset
		// does not depend on the factor.
		float fromScaleY = parameters.getFactor() * 3;

		PropertyValuesHolder squashingHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScaleY, 1f);

		return ObjectAnimator.ofPropertyValuesHolder(view, slidingHolder, squashingHolder);
	}

}
