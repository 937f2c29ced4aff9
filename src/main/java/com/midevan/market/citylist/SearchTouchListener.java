package com.midevan.market.citylist;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.midevan.market.helper.KeyboardHelper;

/**
 * Opens the city search screen on touch instead of letting the field be edited here.
 */
class SearchTouchListener implements View.OnTouchListener {
    final CityListActivity activity;

    SearchTouchListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap brings down, move and up events; the search screen opens once, on the down.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        KeyboardHelper.getInstance().hideSoftKeyboard();
        Intent searchIntent = new Intent(activity, SearchCityActivity.class);
        // The result comes back in CityListActivity.onActivityResult, which acts only on
        // RESULT_OK.
        activity.startActivityForResult(searchIntent, 2);
        // Returning false leaves the event for the view's normal touch handling.
        return false;
    }
}
