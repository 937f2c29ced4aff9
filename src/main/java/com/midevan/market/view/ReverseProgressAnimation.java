/*
 * Animation that runs the refresh layout's progress backward by passing 1 minus the interpolated
 * time: a time of 0 gives 1, and a time of 1 gives 0.
 */
package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 反向进度动画
 */
class ReverseProgressAnimation extends Animation {
    final SuperSwipeRefreshLayout refreshLayout;

    ReverseProgressAnimation(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        refreshLayout.setAnimationProgress(1 - interpolatedTime);
    }
}
