/*
 * Receives clicks on OrderDetailActivity's order item views together with their position; a click
 * triggers no action.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.listener.OnViewClickListener;

class OrderItemClickListener implements OnViewClickListener{
    final OrderDetailActivity orderDetailActivity;

    OrderItemClickListener(OrderDetailActivity orderDetailActivity) {
        this.orderDetailActivity = orderDetailActivity;
    }

    @Override
    public void onViewClick(View view, int position) {
    }
}
