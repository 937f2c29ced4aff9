/*
 * Reacts to a page selection in the order pager. It records the index on OrderActivity, sets the
 * matching order type, and has that page's OrderFragment load orders starting at page 1; scroll
 * events are ignored.
 */
package com.midevan.market.activity;

import android.support.v4.view.ViewPager;

import com.midevan.market.fragment.OrderFragment;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener{
    final OrderActivity orderActivity;

    OrderPageChangeListener(OrderActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 选中;
        OrderFragment orderFragment = (OrderFragment) orderActivity.pagerAdapter.getPage(position);
        orderActivity.currentPageIndex = position;
        orderActivity.setOrderTypeByIndex(position);
        // A NullPointerException from the load is caught and its stack trace printed, for example
        // when no fragment exists for this page yet. The index and order type stay updated.
        try {
            orderFragment.loadOrders(orderActivity.orderType, 1, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
