/*
 * Base for effects that slide a view away while alpha fades from 1 to 0, with both animators
 * started together in one AnimatorSet. Subclasses supply only the slide, which gets the effect's
 * interpolator (SPRING unless a preset in the parameters replaces it); the fade runs linearly.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;

public abstract class SlideFadeOutBase extends BaseEffect {
	public SlideFadeOutBase() {
		super(Motion.PresetType.SPRING);
	}

	@Override
	public Animator animate(AnimationParams parameters, View view) {
		applyPresetInterpolator(parameters);
		// The set is returned without applyInterpolator, so the repeat count and mode from the
		// parameters are left unset.
		return createAnimator(parameters, view);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		AnimatorSet set = new AnimatorSet();
		Animator fadeOut = createFadeOutAnimator(parameters, view);
		Animator slideOut = createSlideAnimator(parameters, view);
		slideOut.setInterpolator(getInterpolator().createInterpolator(parameters));

		set.play(slideOut).with(fadeOut);

		return set;
	}

	protected Animator createFadeOutAnimator(AnimationParams parameters, View view) {
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
		fadeOut.setInterpolator(new LinearInterpolator());
		return fadeOut;
	}

	protected abstract Animator createSlideAnimator(AnimationParams parameters, View view);

}
