package com.midevan.market.adapter;

import android.content.DialogInterface;

/**
 * Positive-button handler of the delete confirmation: it deletes the row recorded in pendingPid
 * and pendingPosition by updateNum, then recomputes the total from selectedIds.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ShoppingCartBaseAdapter adapter;

	ConfirmDeleteListener(ShoppingCartBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.deleteProduct(adapter.pendingPid, adapter.pendingPosition);
		adapter.updateTotalPrice(ShoppingCartBaseAdapter.selectedIds);
	}

}
