/*
 * Slides the view up into place from below: translationY runs from dp(300) times the factor to 0
 * while the base class fades alpha in.
 */
package app.animation.effect;

import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideFromBottomFade extends SlideFadeInBase {
	@Override
	protected ObjectAnimator createSlideAnimator(AnimationParams parameters, View view) {
		float fromY = DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, 0f);
	}
}
