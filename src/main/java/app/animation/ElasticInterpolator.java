/*
 * Maps animation progress t to 1 − e^(−10·decay·t)·cos(10·frequency·t), a curve that starts at 0
 * and swings around 1 with shrinking overshoot.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private float decay;
    private float frequency;

    public ElasticInterpolator(float decay, float frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    private float dampen(float input, float start, float end) {
        return end - (end - start) * this.oscillate(input, this.decay, this.frequency);
    }

    // Exponentially decaying cosine wave
    private float oscillate(float input, float decay, float frequency) {
        // With decay 0.5 at t = 1 the envelope is e^−5 ≈ 0.0067, so the output lies within about
        // 0.007 of 1.
        return (float)(Math.pow(Math.E, -decay * input * 10.0F) * Math.cos(frequency * input * 10.0F));
    }

    @Override
    public float getInterpolation(float input) {
        return this.dampen(input, 0.0F, 1.0F);
    }
}
