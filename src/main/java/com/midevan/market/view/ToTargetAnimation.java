package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves the header from its start position toward the final spinner offset.
 */
class ToTargetAnimation extends Animation {
    final SuperSwipeRefreshLayout refreshLayout;

    ToTargetAnimation(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        int endTarget;
        // The end position is K when Q holds, otherwise K minus |b|.
        if(!refreshLayout.Q){
            endTarget= (int) (refreshLayout.K- Math.abs(refreshLayout.b));
        }else {
            endTarget=(int) refreshLayout.K;
        }
        // Linear from a: with a = 0, endTarget = 120 and t = 0.5 this gives 60.
        targetTop = (refreshLayout.a + (int) ((endTarget - refreshLayout.a) * interpolatedTime));

        // This is passed as a distance from C's current top, not as an absolute position.
        int offset = targetTop - refreshLayout.C.getTop();
        SuperSwipeRefreshLayout.moveSpinner(refreshLayout, offset, false /* requires update */);
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
