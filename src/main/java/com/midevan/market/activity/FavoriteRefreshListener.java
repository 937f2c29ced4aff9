/*
 * Listens for pull-up gestures on the favorites list. Each load-more advances FavoriteActivity's
 * page number and requests that page in append mode; push-distance and enable events are ignored.
 */
package com.midevan.market.activity;

import com.midevan.market.view.SuperSwipeRefreshLayout;

class FavoriteRefreshListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final FavoriteActivity favoriteActivity;

    FavoriteRefreshListener(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public void onLoadMore() {
        ++favoriteActivity.pageNo;
        favoriteActivity.requestFavorites(true);
    }

    @Override
    public void onPushDistance(int progress) {

    }

    @Override
    public void onPushEnable(boolean isLoad) {

    }
}
