/*
 * Sorts the fragment's cartProducts with UndercartComparator, then posts RefreshCartTask to the UI
 * thread. The adapter only receives the list after the sort has finished.
 */
package com.midevan.market.fragment;

import java.util.Collections;

/**
 * 排序任务
 */
class SortProductsTask implements Runnable {
    final ShoppingCartCallback owner;

    SortProductsTask(ShoppingCartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Collections.sort(owner.fragment.cartProducts, new UndercartComparator(this));
        owner.fragment.getActivity().runOnUiThread(new RefreshCartTask(this));
    }
}
