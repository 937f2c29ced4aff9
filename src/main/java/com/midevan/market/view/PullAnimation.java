/*
 * An animation that sets no transformation of its own; each frame passes its interpolated time to
 * PullToScrollView.updatePullAnimation.
 */
package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PullAnimation extends Animation {
    final PullToScrollView pullView;

    PullAnimation(PullToScrollView view) {
        this.pullView = view;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        pullView.updatePullAnimation(interpolatedTime);
    }
}
