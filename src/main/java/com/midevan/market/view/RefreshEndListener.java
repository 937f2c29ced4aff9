package com.midevan.market.view;

import android.view.animation.Animation;

/**
 * 刷新结束动画监听
 */
class RefreshEndListener implements Animation.AnimationListener {
    final SuperSwipeRefreshLayout refreshLayout;

    RefreshEndListener(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {


        // startScaleDownAnimation(null) runs only when mScale is false, and the default progress
        // view stops drawing only when the default header is in use.
        if (!refreshLayout.mScale) {
            refreshLayout.startScaleDownAnimation(null);
        }
        if (refreshLayout.usingDefaultHeader) {
            refreshLayout.defaultProgressView.setOnDraw(false);
        }


    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
