/*
 * Fetches the next page when the list is pushed up at its end: page is raised first so loadData
 * sends the new number, and CategoryDataCallback lowers it again if that page is empty or fails.
 */
package com.midevan.market.fragment;

import com.midevan.market.view.SuperSwipeRefreshLayout;

class CategoryLoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    final CategoryFragment owner;

    CategoryLoadMoreListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        //请求数据
        owner.page++;
        owner.loadData(true); // 加载下一页不显示刷新圈

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}
