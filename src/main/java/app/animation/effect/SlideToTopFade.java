/*
 * Slides up while fading out: translationY starts at 0, whatever its current value, and runs to
 * minus dp(300) times the factor.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideToTopFade extends SlideFadeOutBase {

	@Override
	protected Animator createSlideAnimator(AnimationParams parameters, View view) {
		float fromY = 0;
		float toY = -DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
	}

}
