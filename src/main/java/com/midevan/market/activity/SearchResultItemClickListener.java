/*
 * Opens ProductDetailActivity for the tapped search result, finding the product in
 * activity.productsBean by its list position.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity, ProductDetailActivity.class);
        if (activity.productsBean != null) {

            // The pid is sent as a string. With no results bean, the detail screen starts without
            // a productid extra.
            intent.putExtra("productid", "" + activity.productsBean.data.get(position).pid);
        }
        activity.startActivity(intent);
    }
}
