/*
 * Turns the layout's push-up gesture into a next-page request. onLoadMore raises fragment.page
 * first, then loads that page in load-more mode for the activity's current order type.
 */
package com.midevan.market.fragment;

import com.midevan.market.activity.OrderActivity;
import com.midevan.market.view.SuperSwipeRefreshLayout;

class OrderRefreshListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page = fragment.page + 1;
        fragment.loadOrders(((OrderActivity) fragment.getActivity()).orderType, fragment.page, true);
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }
}
