package com.midevan.market.view;

/**
 * 停止刷新线程
 */
class StopRefreshRunnable implements Runnable {
    final SuperSwipeRefreshLayout refreshLayout;

    StopRefreshRunnable(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        // Hands resetTargetLayout() off to whatever runs or posts this runnable.
        refreshLayout.resetTargetLayout();
    }
}
