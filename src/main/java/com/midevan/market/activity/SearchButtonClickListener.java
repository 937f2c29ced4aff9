package com.midevan.market.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Searches for the typed keyword, hides the keyboard and the history, and moves focus away from
 * the input.
 */
class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null keyword is passed to search, and its handling is left to the activity.
        activity.search(null);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides a keyboard the user opened by tapping the input, but not one
        // forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.historyList.setVisibility(View.GONE);
        // focusHint must be focusable in touch mode, or requestFocusFromTouch cannot take focus
        // away from the search input.
        activity.focusHint.setFocusable(true);
        activity.focusHint.setFocusableInTouchMode(true);
        activity.focusHint.requestFocus();
        activity.focusHint.requestFocusFromTouch();

    }
}
