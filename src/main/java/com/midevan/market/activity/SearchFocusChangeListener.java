/*
 * When the field gains focus, reloads the keyword history from the store into the activity and its
 * adapter, then shows the history list. Losing focus changes nothing.
 */
package com.midevan.market.activity;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.historyKeywords = activity.historyStore.getHistory();
            activity.historyAdapter.setHistory(activity.historyKeywords);
            activity.historyAdapter.notifyDataSetChanged();
            activity.historyList.setVisibility(View.VISIBLE);
        }
    }
}
