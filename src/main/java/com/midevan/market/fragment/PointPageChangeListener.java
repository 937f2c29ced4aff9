/*
 * Page listener for the splash ViewPager. Each selected page moves the indicator dot through
 * SplashPointsFragment.selectPoint and tells the host listener whether the last guide image is
 * showing.
 */
package com.midevan.market.fragment;

import android.support.v4.view.ViewPager;

/**
 * ViewPager切换监听
 */
class PointPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashPointsFragment owner;

    PointPageChangeListener(SplashPointsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.selectPoint(position);
        // The last page is index length - 1; with 3 images, only position 2 reports true.
        if (position == owner.imageResIds.length - 1) {
            owner.pageListener.onLastPage(true);
        } else {
            owner.pageListener.onLastPage(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
