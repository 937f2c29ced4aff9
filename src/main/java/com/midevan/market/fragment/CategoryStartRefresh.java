/*
 * Runs once posted by setCategory: marks the layout ready so later calls skip posting, then starts
 * a pull refresh.
 */
package com.midevan.market.fragment;

class CategoryStartRefresh implements Runnable {

    final CategoryFragment owner;

    CategoryStartRefresh(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshReady = true;
        owner.refreshLayout.autoRefresh(true);
    }
}
