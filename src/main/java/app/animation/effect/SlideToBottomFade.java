/*
 * Slides the view down and out: translationY runs from 0, whatever its current value, to dp(300)
 * times the factor while alpha fades to 0.
 */
package app.animation.effect;

import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideToBottomFade extends SlideFadeOutBase {
	
	@Override
	protected ObjectAnimator createSlideAnimator(AnimationParams parameters, View view) {
		float fromY = 0f;
		float toY = DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
	}

}
