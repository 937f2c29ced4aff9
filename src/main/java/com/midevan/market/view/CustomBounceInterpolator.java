/*
 * Gives a bouncing ease. The input is stretched by 1.1226 and run through four joined parabolas of
 * the form floor + 8(s-c)^2. The output reaches 1 and then dips to 0.7, 0.9 and 0.95 between
 * rebounds, ending at 1 for input 1.
 */
package com.midevan.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;

public class CustomBounceInterpolator extends BounceInterpolator {
    public CustomBounceInterpolator() {
    }

    public CustomBounceInterpolator(Context context, AttributeSet attributeSet) {
    }

    private static float twiceSquare(float value) {
        return 8.0f * value * value;
    }

    @Override
    public float getInterpolation(float input) {

        float scaled = 1.1226F * input;
        // The pieces meet: at s = 0.3535 the first gives about 1.0, and the second gives 0.7 +
        // 8·0.0375, also about 1.0.
        if (scaled < 0.3535F) {
            return twiceSquare(scaled);
        }
        if (scaled < 0.7408F) {
            return 0.7F + twiceSquare(scaled - 0.54719F);
        }
        if (scaled < 0.9644F) {
            return 0.9F + twiceSquare(scaled - 0.8526F);
        }
        return 0.95F + twiceSquare(scaled - 1.0435F);
    }
}
