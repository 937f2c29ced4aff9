/*
 * Empties the activity's search field on click; any text watcher on that field sees this like a
 * typed edit.
 */
package com.midevan.market.citylist;

import android.view.View;

class ClearButtonListener implements View.OnClickListener {
	final SearchCityActivity activity;
	ClearButtonListener(SearchCityActivity searchCityActivity) {
		this.activity = searchCityActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.searchEditText.setText("");
	}

}
