/*
 * Handles taps on the search history list, which has one row per keyword followed by one extra row
 * that clears the history.
 */
package com.midevan.market.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchHistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // With three keywords, rows 0 to 2 are keywords and row 3 clears. After clearing, the list
        // is reloaded from the store rather than emptied in place.
        if (position == activity.historyKeywords.size()) {//清空按钮
            activity.historyStore.clearHistory();
            activity.historyKeywords = activity.historyStore.getHistory();
            activity.historyAdapter.setHistory(activity.historyKeywords);
            activity.historyAdapter.notifyDataSetChanged();

        } else {

            String item = activity.historyKeywords.get(position);
            activity.search(item);
            // After the search starts, the keyword fills the input with the cursor at its end and
            // the history is hidden. Focus then moves to focusHint, so the input no longer holds
            // it.
            activity.pendingKeyword = item;
            activity.historyList.setVisibility(View.GONE);
            activity.searchInput.setText(item);
            activity.searchInput.setSelection(item.length());
            activity.focusHint.setFocusable(true);
            activity.focusHint.setFocusableInTouchMode(true);
            activity.focusHint.requestFocus();
            activity.focusHint.requestFocusFromTouch();
        }
    }
}
