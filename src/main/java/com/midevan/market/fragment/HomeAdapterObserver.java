/*
 * Adapter data observer for the home list that keeps the fragment and takes no action on change.
 */
package com.midevan.market.fragment;

import android.support.v7.widget.RecyclerView;

class HomeAdapterObserver extends RecyclerView.AdapterDataObserver {

    final ProductListFragment fragment;

    HomeAdapterObserver(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
    }
}
