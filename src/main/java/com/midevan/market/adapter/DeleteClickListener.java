package com.midevan.market.adapter;

import android.view.View;

/**
 * Click handler for a row's side-swipe delete button; it deletes the product bound to the row
 * immediately, without a confirmation dialog.
 */
class DeleteClickListener implements View.OnClickListener {
	final int position;
	final int pid;
	final ShoppingCartBaseAdapter adapter;

	DeleteClickListener(ShoppingCartBaseAdapter adapter, int pid, int position) {
		this.adapter = adapter;
		this.pid = pid;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteProduct(pid, position);
	}

}
