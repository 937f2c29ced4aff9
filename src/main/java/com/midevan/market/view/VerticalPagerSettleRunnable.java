/*
 * When run, sets a VerticalViewPager to the idle scroll state and then repopulates its pages, in
 * that order.
 */
package com.midevan.market.view;

import android.support.v4.view.ViewPager;

class VerticalPagerSettleRunnable implements Runnable {
    final VerticalViewPager pager;

    VerticalPagerSettleRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        this.pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        this.pager.populate();
    }
}
