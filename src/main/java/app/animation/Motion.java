package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.animation.effect.CustomSlideX;
import app.animation.motion.AnimationParams;
import app.animation.util.DimenUtils;

/**
 * Repeats a short sideways slide of a view: after delay, then every period, the view slides
 * SLIDE_DISTANCE_DP to one side and back (CustomSlideX, reversed once). It stops when the view
 * leaves the window.
 */
public final class Motion {

    /**
     * Converted to pixels once per start by the system density, so 8 dp becomes 16 px at density
     * 2.
     */
    private static final int SLIDE_DISTANCE_DP = 8;

    public enum SlideDirection {
        SLIDE_LEFT, SLIDE_RIGHT
    }

    private Motion() {}

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private SlideDirection direction = SlideDirection.SLIDE_LEFT;
        private long delay;
        private long duration;
        private long period;
        private View target;

        private Builder() {}

        public Builder direction(SlideDirection direction) {
            this.direction = direction;
            return this;
        }

        public Builder delay(long delay) {
            this.delay = delay;
            return this;
        }

        /** Length of one slide out; the way back takes as long again. */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Time from the start of one slide to the start of the next. */
        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        /**
         * Schedules the slides; the view need not be attached yet.
         */
        public void start() {
            final View view = target;
            final long every = period;
            final long length = duration;
            final float distance = DimenUtils.dp(SLIDE_DISTANCE_DP);
            // Each slide runs from 0 to the signed distance and repeats once in reverse, so it
            // ends back at translation 0. Left is the negative side.
            final AnimationParams params = new AnimationParams()
                    .setX(0f, direction == SlideDirection.SLIDE_LEFT ? -distance : distance)
                    .setRepeat(1, ValueAnimator.REVERSE);
            final CustomSlideX effect = new CustomSlideX();
            // A main-looper handler, so every slide runs on the main thread whatever thread called
            // start.
            final Handler handler = new Handler(Looper.getMainLooper());
            // A one-slot array lets the runnable and the detach listener share the animator of the
            // latest slide.
            final Animator[] running = new Animator[1];

            final Runnable slide = new Runnable() {
                @Override
                public void run() {
                    Animator animator = effect.animate(params, view);
                    // This sets one leg. With one reversed repeat a full out-and-back takes twice
                    // length, e.g. 300 ms out and 300 ms back.
                    animator.setDuration(length);
                    running[0] = animator;
                    animator.start();
                    // A period of zero or less plays the slide only once.
                    if (every > 0) {
                        handler.postDelayed(this, every);
                    }
                }
            };

            // Registered before the first post, so a detach during the initial delay still removes
            // the pending slide.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // Reattaching does nothing, so once detached the slides do not resume.
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removing the pending runnable first keeps a new slide from starting after
                    // the cancel.
                    handler.removeCallbacks(slide);
                    if (running[0] != null) {
                        running[0].cancel();
                    }
                    // Cancel leaves the view where it was mid-slide, so the offset is reset here.
                    view.setTranslationX(0f);
                    // The listener removes itself, so sliding again needs a new start.
                    view.removeOnAttachStateChangeListener(this);
                }
            });
            // Even with a delay of 0, the first slide runs on a later main-loop pass, not inside
            // start.
            handler.postDelayed(slide, delay);
        }
    }

}
