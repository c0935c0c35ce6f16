/*
 * Squashes and stretches the view through keyframed scale X and Y values laid on
 * Motion.KEYFRAME_FRACTIONS, ending back at scale 1.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.KeyframeUtils;

public class PulseScale extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float factor = parameters.getFactor();
		float peak = factor * 1.5f;
		// Factor 1 gives a peak of 1.5, so X runs 1, 1.5, 0.5, 1.5, 1, 1. Y runs 1, 0.5, 1, 0.5,
		// 1, 1 and ignores the factor, so the view is wide and flat at each X peak.
		float[] scaleXValues = {1f, peak, 0.5f, peak, 1f, 1f};
		float[] scaleYValues = {1f, 0.5f, 1f, 0.5f, 1f, 1f};

		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
				KeyframeUtils.createKeyframes(Motion.KEYFRAME_FRACTIONS, scaleXValues));
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
				KeyframeUtils.createKeyframes(Motion.KEYFRAME_FRACTIONS, scaleYValues));

		return ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder);
	}

}
