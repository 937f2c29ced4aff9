/*
 * A posted task that runs the submit dialog's slide-in animation after layout, then makes the root
 * view visible and moves focus to the focus view.
 */
package com.midevan.market.view.order;

import android.view.View;

class ShowAnimationTask implements Runnable {
    final SubmitOrderDialog owner;
    final View rootView;

    ShowAnimationTask(SubmitOrderDialog owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        owner.showWithAnimation();
        rootView.setVisibility(View.VISIBLE);
        owner.focusView.requestFocus();
    }
}
