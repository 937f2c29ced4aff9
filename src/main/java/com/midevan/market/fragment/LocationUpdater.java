/*
 * Records the y coordinate of the fragment's emptyView, taken from element 1 of the array that
 * UIUtils.getLocation returns, as the fragment's touchY when run.
 */
package com.midevan.market.fragment;

import com.midevan.market.utils.UIUtils;

class LocationUpdater implements Runnable {
    final ProductListFragment.HomeAdapter adapter;

    LocationUpdater(ProductListFragment.HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int[] location = UIUtils.getLocation(adapter.fragment.emptyView);
        adapter.fragment.touchY = location[1];
    }
}
