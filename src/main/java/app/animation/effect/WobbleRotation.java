/*
 * Rocks the view's rotation through keyframed angles on Motion.KEYFRAME_FRACTIONS and back to 0,
 * leaving interpolator and repeat to BaseEffect. It starts from 0, not from the view's current
 * rotation.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.KeyframeUtils;

public class WobbleRotation extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float factor = parameters.getFactor();
		// step is in radians. Factor 1 gives 0.3 rad, so the angles in degrees are 0, about 17.19,
		// -17.19, 17.19, 0, 0, and factor 0 keeps every angle at 0.
		float step = 0.3f * factor;
		float rot0 = 0f;
		float rot1 = step;
		float rot2 = -step;

		rot0 = (float) Math.toDegrees(rot0);
		rot1 = (float) Math.toDegrees(rot1);
		rot2 = (float) Math.toDegrees(rot2);

		float[] angles = {rot0, rot1, rot2, rot1, rot0, rot0};

		PropertyValuesHolder angHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
				KeyframeUtils.createKeyframes(Motion.KEYFRAME_FRACTIONS, angles));

		return ObjectAnimator.ofPropertyValuesHolder(view, angHolder);
	}
}
