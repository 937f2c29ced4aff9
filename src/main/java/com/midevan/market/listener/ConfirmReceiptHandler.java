/*
 * Turns the confirm dialog's button messages into actions. Code 201 closes the dialog and sends
 * the request, and code 202 only closes the dialog.
 */
package com.midevan.market.listener;

import android.os.Handler;
import android.os.Message;

import com.midevan.market.protocal.order.OrderFactory;

import java.util.HashMap;
import java.util.Map;

class ConfirmReceiptHandler extends Handler {

	final ConfirmReceiptListener listener;

	ConfirmReceiptHandler(ConfirmReceiptListener confirmReceiptListener) {
		listener = confirmReceiptListener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 点击确定
		case 201:
			// Each confirm builds a new callback and sends the order id and user id stored on the
			// listener.
			listener.dialog.dismiss();
			listener.request = new ConfirmReceiptCallback(this);

			Map<String, String> params = new HashMap<String, String>();
			params.put(OrderFactory.orderIdKey, listener.orderId);
			params.put(OrderFactory.uidKey, listener.userId);
			listener.request.setParams(OrderFactory.CONFIRM_EXPRESS_TYPE, params);
			listener.request.getData();
			break;
		// 点击取消
		case 202:
			listener.dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
