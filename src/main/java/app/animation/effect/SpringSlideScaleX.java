package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.DimenUtils;

/**
 * Slides the view in from dp(800) on the right while scale X returns to 1, both in one
 * ObjectAnimator, with the SPRING preset as the default interpolator.
 */
public class SpringSlideScaleX extends BaseEffect {

	public SpringSlideScaleX() {
		super(Motion.PresetType.SPRING);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float fromX = DimenUtils.dp(800);
		PropertyValuesHolder slidingHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, 0f);

		// Factor 1 starts scale X at 3, narrowing back to 1 as the slide ends. The dp(800) offset
		// does not depend on the factor.
		float fromScaleX = parameters.getFactor() * 3;

		PropertyValuesHolder squashingHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, fromScaleX, 1f);

		return ObjectAnimator.ofPropertyValuesHolder(view, slidingHolder, squashingHolder);
	}

}
