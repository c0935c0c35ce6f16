/*
 * Slides the view up by animating translationY from 0 to dp(-800), with SPRING by default. It
 * starts from 0 whatever the current translation, and the factor is unused.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;
import app.animation.util.DimenUtils;

public class SpringSlideOutUp extends BaseEffect {
	public SpringSlideOutUp() {
		super(Motion.PresetType.SPRING);
	}
	
	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float toY = DimenUtils.dp(-800);
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, toY));
	}
}
