/*
 * Callback for a click on a view, together with the position of its item.
 */
package com.midevan.market.listener;

import android.view.View;

public interface OnViewClickListener {

	/**
	 * 点击了相应项
	 */
	void onViewClick(View v, int position);

}
