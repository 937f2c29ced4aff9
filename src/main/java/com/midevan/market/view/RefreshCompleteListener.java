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
        // p is set before n.a() so the callback already sees it as true. With zero or negative
        // distance, or no n, e() runs instead.
        if (distance > 0 && refreshLayout.n != null) {
            refreshLayout.p = true;
            refreshLayout.n.a();

        } else {
            refreshLayout.e();
            refreshLayout.p = false;
        }
    }
}
