/*
 * Click handler that asks for confirmation before deleting an order. The dialog posts the user's
 * choice to a DeleteOrderHandler, which sends the request through the DeleteOrderCallback held in
 * deleteRequest. The callback owns loadingDialog and reports the result over EventBus using
 * orderId, position and type.
 */
package com.midevan.market.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;

/*删除订单监听器*/
public class DeleteOrderListener implements View.OnClickListener {
	Dialog loadingDialog;
	String orderId = null;
	int position;
	OrderProtocol deleteRequest;
	Context context;
	Dialog confirmDialog;
	// 下面两个常量值分别代表使得删除插件弹出对象的类型
	public static final int TYPE_LIST = 0x01;
	public static final int TYPE_DETAIL = 0x02;

	/**
	 * 从哪个页面来的,是列表TYPE_LIST还是详情页TYPE_DETAIL 默认为0
	 */
	int type = 0;

	/**
	 * Call this before the click, because the callback uses type to decide whether to post the
	 * extra detail-page event.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public DeleteOrderListener(Context context, String orderId, int position) {
		this.context = context;
		this.orderId = orderId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		showDeleteDialog(v);
	}

	// 删除订单
	private void showDeleteDialog(View v) {
		// The callback is created once and reused on later clicks, but each click builds a new
		// handler and dialog.
		if (deleteRequest == null)
			deleteRequest = new DeleteOrderCallback(DeleteOrderListener.this);

		DeleteOrderHandler deleteHandler = new DeleteOrderHandler(
				DeleteOrderListener.this);
		confirmDialog = DialogUtils.AnchuDialog(context, deleteHandler,
				R.string.delete_order_title, R.string.negative,
				R.string.positive);
	}

}
