package com.midevan.market.view;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out: 1 + (t-1)^5, so 0 maps to 0 and 1 to 1.
 */
final class EaseOutQuintInterpolator implements Interpolator {
    EaseOutQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // Example: 0.5 becomes -0.5, (-0.5)^5 = -0.03125, so the result is 0.96875.
        --input;
        return input * (input * input * input * input) + 1.0F;
    }
}
