/*
 * Handles a tap on the located-city row. Once a city name has replaced the locating message, it
 * saves that name under the "city" preference, returns it as the "city" extra with the activity's
 * result code, and closes the screen.
 */
package com.midevan.market.citylist;

import android.content.Intent;
import android.view.View;

import com.midevan.market.R;

class CurrentCityClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CurrentCityClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before a location arrives the label shows the "locating" message, which is no city.
        String cityName = activity.locateStateText.getText().toString();
        if (cityName.equals(activity.getString(R.string.locating))) {
            return;
        }
        PrefUtils.putString(
                activity, "city", cityName);
        Intent intent = new Intent();
        intent.putExtra("city", cityName);
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
}
