/*
 * Slides in from the right: translationX runs from dp(300) times the factor down to 0 while the
 * base class fades alpha in. Factor 0 leaves only the fade.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideFromRightFade extends SlideFadeInBase {

	@Override
	protected Animator createSlideAnimator(AnimationParams parameters, View view) {
		float fromX = DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, 0f);
	}

}
