/*
 * Listener that copies each animated value into the refresh layout's pushDistance and then
 * repositions the footer.
 */
package com.midevan.market.view;

import android.animation.ValueAnimator;

/**
 * 动画的监听
 */
class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SuperSwipeRefreshLayout refreshLayout;

    ValueUpdateListener(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Integer values, such as one built with ofInt.
        refreshLayout.pushDistance = (Integer) animation.getAnimatedValue();
        refreshLayout.updateFooterViewPosition();
    }
}
