package com.midevan.market.activity;

import com.midevan.market.view.SuperSwipeRefreshLayout;

class FavoriteRefreshListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    final FavoriteActivity favoriteActivity;

    FavoriteRefreshListener(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public void onRefresh() {
        ++favoriteActivity.pageNo;
        favoriteActivity.setTranslucentStatus(true);
    }

    @Override
    public void onPullProgress(int progress) {

    }

    @Override
    public void onLoadMoreState(boolean isLoad) {

    }
}
