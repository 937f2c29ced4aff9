/*
 * Reloads combos each time a pager page is selected by calling requestCombos; scroll progress and
 * scroll state changes are ignored.
 */
package com.midevan.market.activity;

import android.support.v4.view.ViewPager;

class ComboPageChangeListener implements ViewPager.OnPageChangeListener {
    final ComboActivity activity;

    ComboPageChangeListener(ComboActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
    }

    /**
     * Each selection starts a fresh request, so quick swiping starts one request per page
     * selected.
     */
    @Override public void onPageSelected(int position) {
        activity.requestCombos();
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
}
