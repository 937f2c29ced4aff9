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
        // W is false only while this animation is running.
        refreshLayout.W = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        refreshLayout.W = true;

        // T's thread is started only when o, L and U all hold, but m.a() needs only o and L.
        if (refreshLayout.o) {
            if (refreshLayout.L) {
                if (refreshLayout.U) {
                    ViewCompat.setAlpha(refreshLayout.T, 1.0f);
                    refreshLayout.T.setOnDraw(true);
                    new Thread(refreshLayout.T).start();
                }
                if (refreshLayout.m != null) {
                    refreshLayout.m.a();
                }
            }
        } else {
            refreshLayout.C.setVisibility(View.GONE);
            if (refreshLayout.y) {
                refreshLayout.setAnimationProgress(0);
            } else {
                SuperSwipeRefreshLayout.moveSpinner(refreshLayout, refreshLayout.b - refreshLayout.t, true /* requires update */);
            }
        }
        // Read after the branches so that t matches C's top after any move made above.
        refreshLayout.t = refreshLayout.C.getTop();
        refreshLayout.g();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


}
