/*
 * Handles a delete-order request for a DeleteOrderListener. start builds and shows a fresh loading
 * dialog, and both success and failure dismiss it. A reply counts as a deletion only for
 * DELETE_ORDER_TYPE with a true Boolean result. In that case it shows a toast and posts a status
 * "8" event with the order id and position, and for detail-page listeners a second event with the
 * order id.
 */
package com.midevan.market.listener;

import com.midevan.market.R;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.event.TitledLink;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class DeleteOrderCallback extends OrderProtocol {

	final DeleteOrderListener listener;

	DeleteOrderCallback(DeleteOrderListener deleteOrderListener) {
		listener = deleteOrderListener;
	}

	@Override
	protected void success(int type, Object result) {
		listener.loadingDialog.dismiss();
		boolean deleted = false;
		// 4为删除订单请求
		if (type == OrderFactory.DELETE_ORDER_TYPE) {
			// For any other type, deleted stays false, so no toast and no event follow.
			deleted = (Boolean) result;
		}
		if (deleted) {
			ToastUtils.showToast(listener.context, R.string.deleted_success);
			// 8，已删除
			EventBus.getDefault().post(
					new TitledLink("8", listener.orderId,
							listener.position));

			// TYPE_LIST and the default 0 post only the list event.
			if (listener.type == DeleteOrderListener.TYPE_DETAIL) {
				EventBus.getDefault().post(
						new KeyValuePair("8",
								listener.orderId));
			}
		}
	}

	@Override
	protected void failure(int type) {
		listener.loadingDialog.dismiss();
	}

	@Override
	protected void start(int type) {
		listener.loadingDialog = DialogUtils.loadDialog(listener.context, true,
				false);
		listener.loadingDialog.show();
	}
}
