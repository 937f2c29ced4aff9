package com.midevan.market.viewholder;

import android.support.v4.view.ViewPager;

 /**
  * Keeps the dots in step with the pager and pauses auto-scroll while the user drags.
  */
 class BannerPageListener implements ViewPager.OnPageChangeListener {
    AutoScrollBannerHolder owner;
    BannerPageListener(AutoScrollBannerHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onPageSelected(int position) {
        owner.updateIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // When a page is selected, then start scroll the view.
                if (owner.autoScrollTimer != null) {
                    owner.startAutoScroll();
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // When a page is dragging, stop scroll the view
                if (owner.autoScrollTimer != null) {
                    // autoScrolling is cleared too, so startAutoScroll on idle starts the timer again.
                    owner.autoScrollTimer.stop();
                    owner.autoScrolling = false;
                }
                break;
        }
    }
}
