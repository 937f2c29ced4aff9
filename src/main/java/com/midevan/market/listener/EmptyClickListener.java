/*
 * A click listener whose onClick ignores every click.
 */
package com.midevan.market.listener;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
