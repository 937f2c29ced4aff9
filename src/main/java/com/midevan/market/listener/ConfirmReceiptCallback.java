/*
 * Receives the confirm-receipt reply for a ConfirmReceiptListener, reaching it through the
 * handler. The listener's loading dialog is shown when the request starts and dismissed on success
 * or failure. A done reply posts two EventBus events with status "6" and the order id, one of them
 * also carrying the list position. Other replies and network failures show a toast.
 */
package com.midevan.market.listener;

import com.midevan.market.bean.ConfirmExpressBean;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.event.TitledLink;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class ConfirmReceiptCallback extends OrderProtocol {

	final ConfirmReceiptHandler handler;

	ConfirmReceiptCallback(ConfirmReceiptHandler confirmReceiptHandler) {
		handler = confirmReceiptHandler;
	}

	@Override
	protected void success(int type, Object result) {
		handler.listener.loadingDialog.dismiss();
		ConfirmExpressBean data = (ConfirmExpressBean) result;
		// The cast relies on the reply type that matches CONFIRM_EXPRESS_TYPE, which
		// ConfirmReceiptHandler set.
		if (data.done) {
			ToastUtils.showToast(handler.listener.context, "确认收货成功");
			// status变为6，发送广播到订单列表，刷新该订单
			EventBus.getDefault().post(
					new TitledLink("6", handler.listener.orderId,
							handler.listener.position));
			// 点过确认收货，发送消息广播刷新页面
			EventBus.getDefault().post(new KeyValuePair("6", handler.listener.orderId));
		} else {
			ToastUtils.showToast(handler.listener.context, "确认收货失败，请稍后重试");
		}
	}

	@Override
	protected void failure(int type) {
		ToastUtils.showNetError(handler.listener.context);
		handler.listener.loadingDialog.dismiss();
	}

	@Override
	protected void start(int type) {
		// loadingDialog is built in showConfirmDialog, which runs before this request can start.
		handler.listener.loadingDialog.show();
	}
}
