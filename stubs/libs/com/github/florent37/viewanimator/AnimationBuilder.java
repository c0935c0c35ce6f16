// Stands for com.github.florent37:viewanimator's AnimationBuilder (not served): collects property animations for the views.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private long duration = 3000;
    private int repeatCount = 0;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public AnimationBuilder scale(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    public AnimationBuilder rotation(float... rotation) {
        return property("rotation", rotation);
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        List<Animator> list = new ArrayList<>();
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            animator.setDuration(duration);
            list.add(animator);
        }
        return viewAnimator.start(list);
    }
}
