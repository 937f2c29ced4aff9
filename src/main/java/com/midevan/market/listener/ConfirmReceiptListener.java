/*
 * Click handler for confirming receipt of an order. A click builds a loading dialog and a
 * confirmation dialog wired to a ConfirmReceiptHandler. The handler and the callback then reach
 * back into this object's package-visible fields for the dialogs, ids, position and current
 * request.
 */
package com.midevan.market.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;

/* 点击确认收货监听器 */
public class ConfirmReceiptListener implements View.OnClickListener {
	Dialog loadingDialog;
	String userId;
	String orderId;
	Context context;
	AlertDialog dialog;
	int position;
	OrderProtocol request;

	public ConfirmReceiptListener(int position, String userId, String orderId,
			Context context) {
		this.userId = userId;
		this.orderId = orderId;
		this.context = context;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		showConfirmDialog();
	}

	// 弹出确认收货框
	public void showConfirmDialog() {
		// The loading dialog is created here but only shown when the request's start callback
		// runs.
		loadingDialog = DialogUtils.loadDialog(context,
				true, false);
		ConfirmReceiptHandler handler = new ConfirmReceiptHandler(
				ConfirmReceiptListener.this);
		dialog = DialogUtils.AnchuDialog(context, handler,
				R.string.positive_express, R.string.negative, R.string.positive);
	}

	public interface ConfirmAction {
		void execute();
	}
}
