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
        // The end position is mSpinnerFinalOffset with a custom start, otherwise it minus |mOriginalOffsetTop|.
        if(!refreshLayout.mUsingCustomStart){
            endTarget= (int) (refreshLayout.mSpinnerFinalOffset- Math.abs(refreshLayout.mOriginalOffsetTop));
        }else {
            endTarget=(int) refreshLayout.mSpinnerFinalOffset;
        }
        // Linear from mFrom: with mFrom = 0, endTarget = 120 and t = 0.5 this gives 60.
        targetTop = (refreshLayout.mFrom + (int) ((endTarget - refreshLayout.mFrom) * interpolatedTime));

        // This is passed as a distance from the header's current top, not as an absolute position.
        int offset = targetTop - refreshLayout.mHeadViewContainer.getTop();
        SuperSwipeRefreshLayout.moveSpinner(refreshLayout, offset, false /* requires update */);
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
