/*
 * Requests a new layout of the HorizontalListView when run, so a layout request can be posted for
 * later.
 */
package com.midevan.market.view;

class ListRelayoutRunnable implements Runnable {
    final HorizontalListView listView;

    ListRelayoutRunnable(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
