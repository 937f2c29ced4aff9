/*
 * Handles a tap on a hot-city grid cell. The cell's item becomes the city name through toString,
 * is saved under the "city" preference, and goes back to the caller as the "city" extra with the
 * activity's result code before the screen closes.
 */
package com.midevan.market.citylist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HotCityClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    HotCityClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cityName = parent.getAdapter().getItem(position).toString();
        PrefUtils.putString(
                activity, "city", cityName);
        Intent intent = new Intent();
        intent.putExtra("city", cityName);
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }
}
