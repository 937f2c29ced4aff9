/*
 * Keeps a BannerView's indicator and auto-scroll in step with its pager. A newly selected page
 * highlights its point, a drag stops the auto-scroll timer, and a return to idle starts
 * auto-scroll again. Both timer steps are skipped while the banner has no timer.
 */
package com.midevan.market.view;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView banner;

    BannerPageChangeListener(BannerView view) {
        this.banner = view;
    }

    @Override
    public void onPageSelected(int position) {
        banner.highlightPoint(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (banner.autoScrollTimer!=null) {
                    banner.startAutoScroll();
                }

                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (banner.autoScrollTimer!=null)
                    banner.autoScrollTimer.stop();
                break;
        }
    }
}
