/*
 * Wobbles the view with a keyframed rotation and a keyframed sideways shift, started together in
 * one AnimatorSet. Both take their keyframe fractions from Motion.KEYFRAME_FRACTIONS, and their
 * values go one way, across, back, then home, holding at 0. The rotation runs linearly, while the
 * shift uses the effect's interpolator, which a preset in the parameters can replace.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.DimenUtils;
import app.animation.util.KeyframeUtils;

public class WobbleRotateSlide extends BaseEffect {

private Animator createRotationAnimator(AnimationParams parameters, View view) {
	float factor = parameters.getFactor();
	// step is in radians and is turned into degrees below. Factor 1 gives 0.3 rad, about 17.19
	// degrees, so the angles run 0, 17.19, -17.19, 17.19, 0, 0.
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
	ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(view, angHolder);
	rotationAnimator.setInterpolator(new LinearInterpolator());
	return rotationAnimator;
}

private Animator createTranslationAnimator(AnimationParams parameters, View view) {

	float amplitude = DimenUtils.dp(30);

	float factor = parameters.getFactor();
	// With amplitude a and factor 1, the offsets are 0, a, -a, a, 0, 0, in step with the angles,
	// so the view leans the way it moves.
	float[] offsets = {0f, amplitude * factor, -amplitude * factor, amplitude * factor, 0f, 0f};

	PropertyValuesHolder transHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
			KeyframeUtils.createKeyframes(Motion.KEYFRAME_FRACTIONS, offsets));
	ObjectAnimator translationAnimator = ObjectAnimator.ofPropertyValuesHolder(view, transHolder);
	translationAnimator.setInterpolator(getInterpolator().createInterpolator(parameters));
	return translationAnimator;
}

	@Override
	public Animator animate(AnimationParams parameters, View view) {
		// applyInterpolator is skipped, so the parameters' repeat count and mode are not applied
		// to the set.
		applyPresetInterpolator(parameters);
		return createAnimator(parameters, view);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		AnimatorSet set = new AnimatorSet();
		Animator rotate = createRotationAnimator(parameters, view);
		Animator translate = createTranslationAnimator(parameters, view);
		
		set.play(translate).with(rotate);

		return set;
	}
}
