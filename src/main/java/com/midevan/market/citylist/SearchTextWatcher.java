/*
 * Runs a city search whenever the search field's text changes and switches the list view's adapter
 * to match. Only afterTextChanged does work: it trims the text, shows or hides the clear button,
 * and searches. CitySearchManager's static results then choose between a fresh NoResultAdapter and
 * the shared SearchCityAdapter.
 */
package com.midevan.market.citylist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.midevan.market.search.CitySearchManager;

class SearchTextWatcher implements TextWatcher {
	final SearchCityActivity activity;
	final SearchCityAdapter adapter;
	SearchTextWatcher(SearchCityActivity searchCityActivity, SearchCityAdapter searchCityAdapter) {
		this.activity = searchCityActivity;
		this.adapter = searchCityAdapter;
		
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String key = editable.toString().trim();
		// Whitespace-only input such as three spaces trims to empty, so it hides the clear button
		// and searches with null.
		if(TextUtils.isEmpty(key)) {
			this.activity.clearButton.setVisibility(View.INVISIBLE);
			CitySearchManager.getInstance().search(null);
		}
		else {
			this.activity.clearButton.setVisibility(View.VISIBLE);
			CitySearchManager.getInstance().search(key);
		}
		// The results are read right after search returns, and an empty list shows the no-result
		// adapter instead.
		if(CitySearchManager.results.size() == 0) {
			this.activity.cityListView.setAdapter(new NoResultAdapter(this.activity));
		}
		else {
			this.activity.cityListView.setAdapter(this.adapter);
			this.adapter.updateContacts(CitySearchManager.results);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
