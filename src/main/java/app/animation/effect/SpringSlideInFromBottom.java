/*
 * Slides the view up into place by animating translationY from dp(800) to 0, with SPRING as the
 * default interpolator. The factor is not used, so the distance is fixed.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.DimenUtils;

public class SpringSlideInFromBottom extends BaseEffect {

	public SpringSlideInFromBottom() {
		super(Motion.PresetType.SPRING);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {

		float fromY = DimenUtils.dp(800);
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, 0f));
	}

}
