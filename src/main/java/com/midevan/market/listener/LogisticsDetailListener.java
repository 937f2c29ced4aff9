/*
 * Opens LogisticalDetailActivity when clicked, passing the express company and express number as
 * string extras.
 */
package com.midevan.market.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.LogisticalDetailActivity;
import com.midevan.market.protocal.order.OrderFactory;

public class LogisticsDetailListener implements View.OnClickListener {
	private Context context;
	private String expressCompany;
	private String expressNo;

	public LogisticsDetailListener(String expressCompany, String expressNo,
			Context context) {
		this.context = context;
		this.expressCompany = expressCompany;
		this.expressNo = expressNo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, LogisticalDetailActivity.class);
		// The company goes under eidKey and the number under typeKey, so the receiving activity
		// must read each value back with exactly that key.
		intent.putExtra(OrderFactory.eidKey, expressCompany);
		intent.putExtra(OrderFactory.typeKey, expressNo);
		context.startActivity(intent);
	}

}
