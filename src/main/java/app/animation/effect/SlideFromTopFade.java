/*
 * Slides down into place from above: translationY runs from minus dp(300) times the factor to 0
 * while the base class fades alpha in.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

public class SlideFromTopFade extends SlideFadeInBase {

	@Override
	protected Animator createSlideAnimator(AnimationParams parameters, View view) {
		float fromY = -DimenUtils.dp(300) * parameters.getFactor();
		return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, 0f);
	}

}
