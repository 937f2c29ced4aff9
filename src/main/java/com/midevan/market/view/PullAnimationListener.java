/*
 * Tracks a pull animation on its PullToScrollView. The animating flag is set at the start. At the
 * end, the flag is cleared and the pull distance, last Y (-1) and active pointer id (0) are reset.
 */
package com.midevan.market.view;

import android.view.animation.Animation;

class PullAnimationListener implements Animation.AnimationListener {
    final PullToScrollView pullView;

    PullAnimationListener(PullToScrollView view) {
        this.pullView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        pullView.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pullView.animating = false;
        pullView.pullDistance = 0;
        pullView.lastY = -1;
        pullView.activePointerId = 0;
    }
}
