package com.midevan.market.fragment;

import com.midevan.market.utils.UIUtils;

/**
 * Posted work that reads emptyView's screen position once it is laid out and keeps its Y in the
 * fragment's touchY.
 */
class LocationUpdater implements Runnable {
    final ProductListFragment.HomeAdapter outer;

    LocationUpdater(ProductListFragment.HomeAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        int[] location = UIUtils.getLocation(outer.fragment.emptyView);
        // Index 1 of the location array is the vertical coordinate.
        outer.fragment.touchY = location[1];
    }
}
