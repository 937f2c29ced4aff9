/*
 * Opens PayActivity for an existing order when clicked.
 */
package com.midevan.market.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.PayActivity;
import com.midevan.market.config.AppConfig;

/**
 * 点击去支付
 */
public class PayListener implements View.OnClickListener {
	Context context;
	String orderId;

	public PayListener(Context context, String orderId) {
		super();
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, PayActivity.class);
		// Two extras are sent: a true flag under orderFromDetailKey and the order id under
		// orderIdKey. PayActivity reads both by these keys.
		intent.putExtra(AppConfig.orderFromDetailKey, true);
		intent.putExtra(AppConfig.orderIdKey, orderId);
		context.startActivity(intent);
	}
}
