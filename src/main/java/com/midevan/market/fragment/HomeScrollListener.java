/*
 * Runs on every scroll to record the visible row range in the fragment and act on it. Banner and
 * news holders auto-scroll only while their positions are inside that range. A static
 * image-loading flag is turned off while the first visible row changes quickly. The to-top button
 * hides at the top of the list. The speed fields persist between callbacks, and an idle scroll
 * state resets the speed and turns image loading back on.
 */
package com.midevan.market.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class HomeScrollListener extends RecyclerView.OnScrollListener {

    final ProductListFragment fragment;

    HomeScrollListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * The first visible row and the time it last changed, used to measure how fast rows pass.
     */
    private int lastFirstPosition = 0;
    private long lastScrollTime = 0;
    private double scrollSpeed = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                scrollSpeed = 0;
                ProductListFragment.loadImages = true;
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            fragment.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            fragment.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (fragment.bannerAndTabHolder != null){
                // The range check is inclusive at both ends, so a banner just peeking in at either
                // edge keeps scrolling.
                if (fragment.firstVisibleItem <= fragment.bannerPosition && fragment.bannerPosition <= fragment.lastVisibleItem) {
                    fragment.bannerAndTabHolder.resumeAutoScroll();
                } else {
                    fragment.bannerAndTabHolder.stopAutoScroll();
                }
            }

            if (fragment.newsHolder != null) {

                if (fragment.firstVisibleItem <= fragment.newsPosition && fragment.newsPosition <= fragment.lastVisibleItem) {
                    fragment.newsHolder.resumeAutoScroll();
                } else {
                    fragment.newsHolder.stopAutoScroll();
                }
            }
        }
        // Speed is updated only when the first visible row changes, not on every pixel of
        // movement.
        if (lastFirstPosition != fragment.firstVisibleItem) {
            long currentTime = System.currentTimeMillis();
            // Rows per second since the last change. Rows changing 50 ms apart give 1.0/50*1000 =
            // 20, which is above 15, so images stop loading. On the first change lastScrollTime is
            // 0, so the gap is huge and the speed is near zero.
            scrollSpeed = 1.0 / (currentTime - lastScrollTime) * 1000;
            lastFirstPosition = fragment.firstVisibleItem;
            lastScrollTime = currentTime;
            if (scrollSpeed > 15)
                ProductListFragment.loadImages = false;
            else
                ProductListFragment.loadImages = true;

            // 防止一直无法加载图片
            if (fragment.lastVisibleItem + 2 >= fragment.recyclerView.getAdapter().getItemCount())
                ProductListFragment.loadImages = true;
        }
        // The button is shown whenever any row other than row 0 is first visible.
        if (fragment.firstVisibleItem == 0) {
            fragment.toTopButton.setVisibility(View.GONE);
        } else {
            fragment.toTopButton.setVisibility(View.GONE);
            fragment.toTopButton.setVisibility(View.VISIBLE);
        }
    }

}
