/*
 * Opens CommentActivity for one order when clicked, passing the order as an extra under
 * ProductFactory.PRODUCTS_INFO_KEY.
 */
package com.midevan.market.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.CommentActivity;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.protocal.product.ProductFactory;

/**
 * 对商品进行评价
 *
 */
public class CommentOrderListener implements View.OnClickListener{

	private Context context;
	private OrderListBean.OrderBean order;
	
	public CommentOrderListener(Context context,OrderListBean.OrderBean order){
		this.context = context;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, CommentActivity.class);
		// putExtra only accepts an object like this if its type is Serializable or Parcelable.
		intent.putExtra(ProductFactory.PRODUCTS_INFO_KEY, order);
		context.startActivity(intent);
	} 
}
