/*
 * Click handler that shows a refuse-refund confirmation dialog and sends the request once the
 * handler sees a confirm. The handler is created in a field initializer, so one handler serves
 * every click on this listener. RefuseRefundCallback reads context, orderId and position from this
 * object and stores its loading dialog here.
 */
package com.midevan.market.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

public class RefuseRefundListener implements View.OnClickListener {
	int position;
	String orderId;
	Context context;
	Dialog loadingDialog;
	private AlertDialog refuseDialog;
	Handler handler = new RefuseRefundHandler(RefuseRefundListener.this);

	public RefuseRefundListener(Context context, String orderId, int position) {
		this.context = context;
		this.orderId = orderId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		refuseDialog = DialogUtils.AnchuDialog(context, handler,
				R.string.confirm_refuse, R.string.negative, R.string.positive);
		refuseDialog.show();
	}

	// 向服务器发送拒绝退款请求
	final void sendRefuseRequest() {
		// Each confirm builds a new callback, and only the order id goes into the request
		// parameters.
		OrderProtocol refuseRequest = new RefuseRefundCallback(this);

		Map<String, String> refuseParams = new HashMap<String, String>();
		refuseParams.put(OrderFactory.orderIdKey, orderId);
		refuseRequest.setParams(OrderFactory.ORDER_REFUSE_TYPE, refuseParams);
		refuseRequest.getData();
	}
}
