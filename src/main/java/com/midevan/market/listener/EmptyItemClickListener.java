/*
 * An adapter item-click listener whose onItemClick ignores every click, whatever the position or
 * id.
 */
package com.midevan.market.listener;

import android.view.View;
import android.widget.AdapterView;

public class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}
}
