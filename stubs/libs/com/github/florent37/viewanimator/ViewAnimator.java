// Stands for com.github.florent37:viewanimator's ViewAnimator (not served): plays an AnimationBuilder's animations together.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public class ViewAnimator {
    private final AnimatorSet animatorSet = new AnimatorSet();

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    ViewAnimator start(List<Animator> animators) {
        animatorSet.playTogether(animators);
        animatorSet.start();
        return this;
    }
}
