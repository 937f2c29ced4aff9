/*
 * A Runnable bound to a PullToScrollView whose run does nothing.
 */
package com.midevan.market.view;

class EmptyRunnable implements Runnable {
    final PullToScrollView pullView;

    EmptyRunnable(PullToScrollView view) {
        this.pullView = view;
    }

    @Override
    public void run() {

    }
}
