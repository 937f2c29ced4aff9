/*
 * Opens LogisticalCheckActivity when clicked, passing the order id as an extra under
 * OrderFactory.orderIdKey.
 */
package com.midevan.market.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.LogisticalCheckActivity;
import com.midevan.market.protocal.order.OrderFactory;

public class LogisticsCheckListener implements View.OnClickListener  {

	private Context context;
	private String orderId;
	
	public LogisticsCheckListener(String orderId,Context context) {
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, LogisticalCheckActivity.class);
		// The receiving activity must read the id with this same key. A null order id is still put
		// into the intent and sent.
		intent.putExtra(OrderFactory.orderIdKey, orderId);
		context.startActivity(intent);
	}

}
