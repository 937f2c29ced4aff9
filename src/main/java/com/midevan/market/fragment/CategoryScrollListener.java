/*
 * Tracks CategoryFragment's scroll position and speed. It records the first and last visible rows
 * in the fragment and switches the shared image loading flag by how fast the top row changes. Once
 * the list leaves the top, it also shows the to-top button and the floating sort bar.
 */
package com.midevan.market.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CategoryScrollListener extends RecyclerView.OnScrollListener {

    final CategoryFragment owner;
    private int lastFirstVisible = 0;
    private long lastScrollTime = 0;
    private double scrollSpeed = 0;

    CategoryScrollListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // When scrolling stops, the speed is reset and images load again.
                scrollSpeed = 0;
                CategoryFragment.imageLoadEnabled = true;
                break;

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {// 统计滑动速度
        super.onScrolled(recyclerView, dx, dy);
        // 计算滑动速度。只判断时间间隔，不判断滑动像素个数
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            owner.lastVisibleItem = linearManager.findLastVisibleItemPosition();
            owner.firstVisibleItem = linearManager.findFirstVisibleItemPosition();
        }
        // Speed is counted in top-row changes per second, from the time since the last change.
        // Example: a 50 ms gap gives 20, which is over 15, so loading pauses; 100 ms gives 10, so
        // loading stays on. The first change after creation measures from time 0 and counts as
        // slow.
        if (lastFirstVisible != owner.firstVisibleItem) {
            long time = System.currentTimeMillis();
            long timeD = time - lastScrollTime;
            scrollSpeed = 1.0 / timeD * 1000.0;

            lastFirstVisible = owner.firstVisibleItem;
            lastScrollTime = time;
            //滑动太快时暂停加载大图
            if (scrollSpeed > 15) {
                CategoryFragment.imageLoadEnabled = false;
            } else {
                CategoryFragment.imageLoadEnabled = true;
            }
            //去掉尾图不等待加载
            if (owner.lastVisibleItem + 4 >= owner.recyclerView.getAdapter().getItemCount()) {
                CategoryFragment.imageLoadEnabled = true;
            }
        }
        if (owner.firstVisibleItem == 0) {
            owner.toTopButton.setVisibility(View.GONE);
        } else {
            owner.toTopButton.setVisibility(View.GONE);
            owner.toTopButton.setVisibility(View.VISIBLE);
        }
        // The floating sort bar appears when row 1, the list's sort bar, reaches the top, and
        // hides again at row 0; other rows leave it as it is.
        if (owner.firstVisibleItem == 1) {
            owner.floatingContainer.setVisibility(View.VISIBLE);
        } else if (owner.firstVisibleItem == 0) {
            owner.floatingContainer.setVisibility(View.GONE);
        }
    }
}
