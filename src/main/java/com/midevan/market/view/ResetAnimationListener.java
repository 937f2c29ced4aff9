package com.midevan.market.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;

/**
 * 复位动画监听
 * Handle animation after reset the status
 */
class ResetAnimationListener implements Animation.AnimationListener {
    final SuperSwipeRefreshLayout refreshLayout;

    ResetAnimationListener(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // isProgressEnable is false only while this animation is running.
        refreshLayout.isProgressEnable = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        refreshLayout.isProgressEnable = true;

        // The progress thread is started only when refreshing, notifying and using the default
        // header, but onRefresh() needs only the first two.
        if (refreshLayout.mRefreshing) {
            if (refreshLayout.mNotify) {
                if (refreshLayout.usingDefaultHeader) {
                    ViewCompat.setAlpha(refreshLayout.defaultProgressView, 1.0f);
                    refreshLayout.defaultProgressView.setOnDraw(true);
                    new Thread(refreshLayout.defaultProgressView).start();
                }
                if (refreshLayout.mListener != null) {
                    refreshLayout.mListener.onRefresh();
                }
            }
        } else {
            refreshLayout.mHeadViewContainer.setVisibility(View.GONE);
            if (refreshLayout.mScale) {
                refreshLayout.setAnimationProgress(0);
            } else {
                SuperSwipeRefreshLayout.moveSpinner(refreshLayout, refreshLayout.mOriginalOffsetTop - refreshLayout.mCurrentTargetOffsetTop, true /* requires update */);
            }
        }
        // Read after the branches so that the offset matches the header's top after any move made above.
        refreshLayout.mCurrentTargetOffsetTop = refreshLayout.mHeadViewContainer.getTop();
        refreshLayout.updateListenerCallBack();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


}
