package com.midevan.market.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 刷新完成动画监听
 */
class RefreshCompleteListener extends AnimatorListenerAdapter {
    final SuperSwipeRefreshLayout refreshLayout;
    final int distance;

    RefreshCompleteListener(SuperSwipeRefreshLayout refreshLayout, int distance) {
        this.refreshLayout = refreshLayout;
        this.distance = distance;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // mLoadMore is set before onLoadMore() so the callback already sees it as true. With zero
        // or negative distance, or no listener, resetTargetLayout() runs instead.
        if (distance > 0 && refreshLayout.mOnPushLoadMoreListener != null) {
            refreshLayout.mLoadMore = true;
            refreshLayout.mOnPushLoadMoreListener.onLoadMore();

        } else {
            refreshLayout.resetTargetLayout();
            refreshLayout.mLoadMore = false;
        }
    }
}
