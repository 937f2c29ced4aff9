package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 跟重置动画相关的进度动画
 * Handle progress animation in reset animation
 */
class ResetProgressAnimation extends Animation {
    final SuperSwipeRefreshLayout refreshLayout;

    ResetProgressAnimation(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Equals mStartingScale * (1 - t). With 0.8 and t = 0.5 it is 0.4, and it reaches 0 at the end.
        float storeOriginProgress = refreshLayout.mStartingScale + -refreshLayout.mStartingScale * interpolatedTime;
        refreshLayout.setAnimationProgress(storeOriginProgress);
        SuperSwipeRefreshLayout.moveHeaderToStart(refreshLayout, interpolatedTime);
    }
}
