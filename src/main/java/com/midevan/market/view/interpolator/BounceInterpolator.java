/*
 * Interpolator that rises to 1 and rebounds in shrinking hops. Its constructors keep no state, so
 * one instance can serve several animations.
 */
package com.midevan.market.view.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    public BounceInterpolator() {
    }
    
    public BounceInterpolator(Context context, AttributeSet attrs) {
    }
    
    @Override
    public float getInterpolation(float t) {
        // Four parabolic segments, each lower bounce peaking closer to 1
        return t < 0.36363636363636365 ? bounce(t) : t < 0.7272727272727273 ? bounce(t - 0.54545456f) + 0.75f : t < 0.9090909090909091 ? bounce(t - 0.8181818f) + 0.9375f : bounce(t - 0.95454544f) + 0.984375f;
    }
    
    private float bounce(float x) {
        // At t = 0.3636, 7.5625 * 0.1322 gives 1.0. The next segment starts at 0.25 + 0.75, which
        // is also 1.0.
        return 7.5625f * x * x;
    }
}
