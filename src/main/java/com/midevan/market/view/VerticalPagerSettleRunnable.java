package com.midevan.market.view;

/**
 * Posted to return the pager to idle, state 0, and rebuild its pages after scrolling settles.
 */
class VerticalPagerSettleRunnable implements Runnable {
    final VerticalViewPager pager;

    VerticalPagerSettleRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        this.pager.setScrollState(0);
        this.pager.populate();
    }
}
