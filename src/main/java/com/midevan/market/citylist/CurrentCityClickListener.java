package com.midevan.market.citylist;

import android.content.Intent;
import android.view.View;

/**
 * Returns whatever the located-city label shows, so it depends on that label holding the city
 * name.
 */
class CurrentCityClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CurrentCityClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This text can still be the "locating" message if tapped before a location arrives.
        String cityName = activity.locateStateText.getText().toString();
        PrefUtils.putString(
                activity, "city", cityName);
        Intent intent = new Intent();
        intent.putExtra("city", cityName);
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
}
