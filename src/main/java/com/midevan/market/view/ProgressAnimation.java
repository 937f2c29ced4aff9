/*
 * Animation that passes its interpolated time straight to the refresh layout's
 * setAnimationProgress on every frame, so the progress follows the animation's interpolator.
 */
package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 进度动画
 */
class ProgressAnimation extends Animation {
    final SuperSwipeRefreshLayout refreshLayout;

    ProgressAnimation(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        refreshLayout.setAnimationProgress(interpolatedTime);
    }


}
