/*
 * Turns the view half a turn about the Y axis, from its current rotationY to 180 more. A view at
 * 180 goes to 360, so each new run adds to the last.
 */
package app.animation.effect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import app.animation.motion.AnimationParams;

public class FlipY extends BaseEffect {

	@Override
	public Animator createAnimator(AnimationParams parameters, View view) {
		float rot = view.getRotationY();
		return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ROTATION_Y, rot, 180 + rot));
	}

}
