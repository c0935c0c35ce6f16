package app.animation.motion;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.animation.ElasticInterpolator;

/**
 * The contracts the effect classes are built on: the effect itself, its interpolator and the
 * preset interpolators.
 */
public final class Motion {

    /** Six ascending keyframe fractions; keyframed effects pass one value per fraction. */
    public static final float[] KEYFRAME_FRACTIONS = {0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f};

    private Motion() {}

    public interface AnimationStrategy {
        Animator animate(AnimationParams parameters, View target);
    }

    public interface InterpolatorFactory {
        TimeInterpolator createInterpolator(AnimationParams parameters);
    }

    /**
     * Each constant is itself an InterpolatorFactory, so it can be stored as the preset
     * interpolator of AnimationParams.
     */
    public enum PresetType implements InterpolatorFactory {

        /** Cubic-bezier ease-in. */
        BZR_EASE_IN {
            @Override
            public TimeInterpolator createInterpolator(AnimationParams parameters) {
                // Control points (0.42, 0) and (1, 1) give a slow start and the highest speed at
                // the end.
                return new PathInterpolator(0.42f, 0f, 1f, 1f);
            }
        },

        /** Decaying oscillation around the end value, settling exactly on it at the end. */
        SPRING {
            @Override
            public TimeInterpolator createInterpolator(AnimationParams parameters) {
                // A new interpolator is built on every call, and parameters is not read.
                final ElasticInterpolator elastic = new ElasticInterpolator(0.6f, 1.5f);
                // The wrapper maps any input of 1 or more to exactly 1, whatever the elastic curve
                // returns there.
                return new TimeInterpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        return input >= 1f ? 1f : elastic.getInterpolation(input);
                    }
                };
            }
        }
    }

}
