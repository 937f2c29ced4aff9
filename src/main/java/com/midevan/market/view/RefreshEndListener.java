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


        // b(null) runs only when y is false, and T.setOnDraw(false) runs only when U holds.
        if (!refreshLayout.y) {
            refreshLayout.b(null);
        }
        if (refreshLayout.U) {
            refreshLayout.T.setOnDraw(false);
        }


    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
