/*
 * Turns the delete confirmation dialog's button messages into actions. Code 201 closes the dialog
 * and sends the delete request, and code 202 only closes it.
 */
package com.midevan.market.listener;

import android.os.Handler;
import android.os.Message;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.protocal.order.OrderFactory;

import java.util.HashMap;
import java.util.Map;

class DeleteOrderHandler extends Handler {
	DeleteOrderHandler(DeleteOrderListener deleteOrderListener) {
		listener = deleteOrderListener;
	}

	final DeleteOrderListener listener;

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// 点击确定
		case 201:
			listener.confirmDialog.dismiss();
			Map<String, String> params = new HashMap<String, String>();
			params.put(OrderFactory.orderIdKey, listener.orderId);
			// The uid comes from the global BaseApplication.userData, so a logged-in user is
			// required. deleteRequest is the callback created in showDeleteDialog before this
			// handler existed.
			params.put(OrderFactory.uidKey, BaseApplication.userData.uid);
			listener.deleteRequest.setParams(OrderFactory.DELETE_ORDER_TYPE, params);
			listener.deleteRequest.getData();
			break;
		// 点击取消
		case 202:
			listener.confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
