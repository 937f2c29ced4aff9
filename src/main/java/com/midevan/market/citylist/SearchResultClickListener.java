/*
 * On a tap on a search result, stores that city's name under "city" in preferences and in a
 * RESULT_OK intent, then closes the activity.
 */
package com.midevan.market.citylist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.search.CitySearchManager;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchCityActivity activity;
	SearchResultClickListener(SearchCityActivity searchCityActivity) {
		this.activity = searchCityActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes CitySearchManager.results directly, so the list view must be showing
		// that list in the same order.
		Contacts item = CitySearchManager.results.get(position);
		PrefUtils.putString(activity, "city", item.getName());
		
		Intent data = new Intent();
        data.putExtra("city", item.getName());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
	}

}
