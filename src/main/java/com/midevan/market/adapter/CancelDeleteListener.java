/*
 * Negative-button handler of the delete confirmation; it only redraws the cart, leaving products
 * and quantities unchanged.
 */
package com.midevan.market.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final ShoppingCartBaseAdapter adapter;

	CancelDeleteListener(ShoppingCartBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		adapter.notifyDataSetChanged();
	}

}
