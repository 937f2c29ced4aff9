package com.midevan.market.adapter;

import android.view.View;

/**
 * Row click handler that passes the bound product id to the adapter's onItemAction.
 */
class ItemActionListener extends BaseClickListener {
	final int pid;
	final ShoppingCartBaseAdapter adapter;

	ItemActionListener(ShoppingCartBaseAdapter adapter, int pid) {
		this.adapter = adapter;
		this.pid = pid;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemAction(pid);
	}
}
