/*
 * Posted to the UI thread by SortProductsTask once sorting is done. It hands the sorted
 * cartProducts list to the cart adapter and redraws.
 */
package com.midevan.market.fragment;

/**
 * 更新购物车任务
 */
class RefreshCartTask implements Runnable {
    final SortProductsTask owner;

    RefreshCartTask(SortProductsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fragment.adapter.setProducts(owner.owner.fragment.cartProducts);
        owner.owner.fragment.adapter.notifyDataSetChanged();
    }
}
