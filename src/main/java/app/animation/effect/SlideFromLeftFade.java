/*
 * Slides in from the left: translationX runs from minus dp(300) times the factor to 0 while the
 * base class fades alpha in.
 */
package app.animation.effect;

import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideFromLeftFade extends SlideFadeInBase {
	@Override
	protected ObjectAnimator createSlideAnimator(AnimationParams parameters, View view) {
		float fromX = -DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, 0f);
	}
}
