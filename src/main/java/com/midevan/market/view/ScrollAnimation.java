package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 刷新滚动的动画
 */
class ScrollAnimation extends Animation {
    final SuperSwipeRefreshLayout refreshLayout;

    ScrollAnimation(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Only moves the header toward its start and leaves the animation progress alone.
        SuperSwipeRefreshLayout.moveHeaderToStart(refreshLayout, interpolatedTime);
    }
}
