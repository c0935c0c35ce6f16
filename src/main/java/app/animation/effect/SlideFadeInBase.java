/*
 * Base for effects that slide a view into place while fading it in, with both animators started
 * together in one AnimatorSet. Subclasses supply only the slide. The slide takes the effect's
 * interpolator, which is SPRING unless a preset in the parameters replaces it; the fade stays
 * linear.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import app.animation.motion.AnimationParams;
import app.animation.motion.Motion;

public abstract class SlideFadeInBase extends BaseEffect {
	
	public SlideFadeInBase() {
		super(Motion.PresetType.SPRING);
	}

	@Override
	public Animator animate(AnimationParams parameters, View view) {
		applyPresetInterpolator(parameters);
		// applyInterpolator is skipped here, so the set itself gets no interpolator and the
		// parameters' repeat count and mode are not applied.
		return createAnimator(parameters, view);
	}

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		AnimatorSet set = new AnimatorSet();
		Animator fadeIn = createFadeInAnimator(parameters, view);
		Animator slide = createSlideAnimator(parameters, view);
		slide.setInterpolator(getInterpolator().createInterpolator(parameters));
		
		
		set.play(slide).with(fadeIn);

		return set;
	}

	protected Animator createFadeInAnimator(AnimationParams parameters, View view) {
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
		fadeIn.setInterpolator(new LinearInterpolator());

		return fadeIn;
	}

	protected abstract Animator createSlideAnimator(AnimationParams parameters, View view);

}
