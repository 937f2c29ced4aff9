/*
 * Binds the order header row of an order detail list. The element at the bound position is read as
 * a DetailBean. Its order id and its address's name, phone and address are each formatted through
 * a string resource into their views.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.bean.OrderDetailBean;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情 ， 订单号及收货信息
 */
public class OrderDetailInfoHolder extends ClickViewHolder<ArrayList<Object>> {

	@ViewInject(R.id.item_order_detail_info_tv_order_id)
	private TextView orderIdText;
	@ViewInject(R.id.item_order_detail_info_tv_name)
	private TextView nameText;
	@ViewInject(R.id.item_order_detail_info_tv_tel)
	private TextView telText;
	@ViewInject(R.id.item_order_detail_info_tv_address)
	private TextView addressText;

	public OrderDetailInfoHolder(View itemView, Context context) {
		super(itemView, context);
	}

	@Override
	public void bind(int position) {
		// The list mixes item types, so the element is cast; it must be a DetailBean with a
		// non-null address, as nothing here catches a failure.
		OrderDetailBean.DetailBean orderDetailBean = (OrderDetailBean.DetailBean) data.get(position);
		orderIdText.setText(context.getString(R.string.order_id, orderDetailBean.order_id));
		nameText.setText(context.getString(R.string.name_customer, orderDetailBean.address.addr_realname));
		addressText.setText(context.getString(R.string.address_customer, orderDetailBean.address.addr_address));
		telText.setText(context.getString(R.string.phone_customer, orderDetailBean.address.addr_phone));
	}

}
