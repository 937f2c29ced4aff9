/*
 * Runnable that calls the fragment's autoRefresh when the posted message is handled.
 */
package com.midevan.market.fragment;

class HomeRefreshTask implements Runnable {

    final ProductListFragment fragment;

    HomeRefreshTask(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.autoRefresh();
    }
}
