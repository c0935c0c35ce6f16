/*
 * Drops the view in from above: translationY runs from dp(-800) to 0 while scale Y shrinks from
 * three times the factor to 1. The interpolator defaults to the SPRING preset.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.DimenUtils;

public class SpringDropScaleY extends BaseEffect {

	public SpringDropScaleY() {
		super(Motion.PresetType.SPRING);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float fromY = DimenUtils.dp(-800);

		PropertyValuesHolder droppingHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, 0f);

		// Factor 1 starts the view three times as tall. The dp(-800) drop distance does not depend
		// on the factor.
		float fromScaleY = parameters.getFactor() * 3;

		PropertyValuesHolder squashingHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScaleY, 1f);

		return ObjectAnimator.ofPropertyValuesHolder(view, droppingHolder, squashingHolder);
	}

}
