/*
 * Eases animation progress along a cubic Bezier curve from (0,0) to (1,1) with two control points.
 * getInterpolation scans sampled curve parameters for the first one whose x reaches the input,
 * then returns the curve's y at that parameter. The scan resumes from the last match, so inputs
 * are expected to rise within one animation; the start index goes back to 0 once the output passes
 * 0.999.
 */
package com.midevan.market.view;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private static final int SAMPLE_COUNT = 4096;
    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();
    private int cachedIndex = 0;

    public CubicBezierInterpolator(final float x1, final float y1, final float x2, final float y2) {
        controlPoint1.x = x1;
        controlPoint1.y = y1;
        controlPoint2.x = x2;
        controlPoint2.y = y2;
    }

    @Override
    public float getInterpolation(final float x) {
        double resultX = x;
        double resultY = x;

        // Parameters step by 1/4096; for example, index 2048 is t = 0.5. If no sample reaches x,
        // resultX is left at the last sample, 4095/4096.
        for (int i = cachedIndex; i < SAMPLE_COUNT; i++) {
            resultX = 1f * i / SAMPLE_COUNT;
            final double value = cubicBezier(resultX, 0, controlPoint1.x, controlPoint2.x, 1);
            if (value >= x) {
                cachedIndex = i;
                break;
            }
        }
        resultY = cubicBezier(resultX, 0, controlPoint1.y, controlPoint2.y, 1);
        if (resultY > 0.999) {
            resultY = 1;
            cachedIndex = 0;
        }
        return (float) resultY;
    }

    public static double cubicBezier(final double t, final double p0, final double p1, final double p2, final double p3) {
        final double tDecrement = 1 - t;
        final double tSquared = t * t;
        final double tSquaredDecrement = tDecrement * tDecrement;
        // Bernstein form (1-t)^3 p0 + 3(1-t)^2 t p1 + 3(1-t) t^2 p2 + t^3 p3. With p0 = 0 and p3 =
        // 1, it gives 0 at t = 0 and 1 at t = 1.
        return tSquaredDecrement * tDecrement * p0 + 3 * tSquaredDecrement * t * p1 + 3 * tDecrement * tSquared
                * p2 + tSquared * t * p3;
    }

}
