/*
 * Relays adapter changes to a HorizontalListView. A change marks its data as changed while holding
 * the view's lock, and an invalidation resets the view. Both cases then redraw and request a new
 * layout.
 */
package com.midevan.market.view;

import android.database.DataSetObserver;

class ListDataSetObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataSetObserver(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public void onChanged() {
        synchronized(listView) {
            listView.dataChanged = true;
        }

        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
