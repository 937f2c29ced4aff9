/*
 * Opens ProductDetailActivity for one product when clicked.
 */
package com.midevan.market.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.ProductDetailActivity;

public class ProductDetailListener implements View.OnClickListener {
	private Context context;
	private String productId;

	public ProductDetailListener(String productId, Context context) {
		this.context = context;
		this.productId = productId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context,ProductDetailActivity.class);
		// The id is sent under the literal key "productid", which the receiving activity must use
		// to read it.
		intent.putExtra("productid", productId);
		context.startActivity(intent);
	}

}
