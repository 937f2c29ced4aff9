package com.midevan.market.adapter;

import android.view.View;

/**
 * Minus-button handler that captures the row's pid, quantity and position when the row is bound.
 * It asks updateNum for one less with action 1, so reaching zero triggers the delete confirmation.
 */
class DecreaseClickListener implements View.OnClickListener {
	final int num;
	final int pid;
	final int position;
	final ShoppingCartBaseAdapter adapter;

	DecreaseClickListener(ShoppingCartBaseAdapter adapter, int pid,
			int num, int position) {
		this.adapter = adapter;
		this.pid = pid;
		this.num = num;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.updateNum(pid, num - 1, position, 1);
	}
}
