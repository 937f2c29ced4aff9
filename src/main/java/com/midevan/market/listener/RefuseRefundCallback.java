/*
 * Handles the reply to a refuse-refund request for a RefuseRefundListener. start creates and shows
 * a new loading dialog, and success and failure both dismiss it. A done reply shows a toast and
 * posts two EventBus events with status "5" and the order id, one of them also carrying the list
 * position. Any other reply, or a network failure, shows a toast instead.
 */
package com.midevan.market.listener;

import com.midevan.market.bean.OrderRefuseBean;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.event.TitledLink;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class RefuseRefundCallback extends OrderProtocol {
	final RefuseRefundListener listener;

	RefuseRefundCallback(RefuseRefundListener refuseRefundListener) {
		listener = refuseRefundListener;
	}

	@Override
	protected void success(int type, Object result) {
		// 将对话框关闭
		listener.loadingDialog.dismiss();
		// The cast relies on the reply type that matches ORDER_REFUSE_TYPE, which
		// sendRefuseRequest set.
		OrderRefuseBean data = (OrderRefuseBean) result;
		if (data.done) {
			ToastUtils.showToast(listener.context,
					"退款订单已成功提交到后台，将尽快与您联系");
			// status变为5，发送广播到订单列表，刷新该订单
			EventBus.getDefault().post(
					new TitledLink("5", listener.orderId, listener.position));
			// 点过拒绝退款，发送消息广播刷新页面
			EventBus.getDefault().post(new KeyValuePair("5", listener.orderId));
		} else {
			ToastUtils.showToast(listener.context,
					"退款订单提交失败，请稍后再试");
		}
	}

	@Override
	protected void failure(int type) {
		ToastUtils.showNetError(listener.context);
		listener.loadingDialog.dismiss();
	}

	@Override
	protected void start(int type) {
		listener.loadingDialog = DialogUtils.loadDialog(
				listener.context, true, false);
		listener.loadingDialog.show();
	}
}
