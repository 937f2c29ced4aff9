/*
 * Opens OrderDetailActivity for a tapped order row, passing the order id, the row position and the
 * whole order item from the fragment's orderData.
 */
package com.midevan.market.fragment;

import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.OrderDetailActivity;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.OnViewClickListener;
import com.midevan.market.protocal.product.ProductFactory;

class OrderItemClickListener implements OnViewClickListener {
    final OrderFragment fragment;

    OrderItemClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // The position indexes orderData.data directly, so it must match the adapter's row order.
        intent.putExtra(AppConfig.orderIdKey, fragment.orderData.data.get(position).order_id);
        intent.putExtra(AppConfig.positionKey, position);
        intent.putExtra(ProductFactory.PRODUCTS_INFO_KEY, fragment.orderData.data.get(position));
        fragment.startActivity(intent);
    }
}
