/*
 * Slides left while fading out: translationX starts at 0, whatever its current value, and runs to
 * minus dp(300) times the factor.
 */
package app.animation.effect;

import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideToLeftFade extends SlideFadeOutBase {
	@Override
	protected ObjectAnimator createSlideAnimator(AnimationParams parameters, View view) {
		float fromX = 0;
		float toX = -DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
	}
}
