/*
 * Lists an order's products on the logistics check screen as item_logisticalcheck_list rows bound
 * by LogisticalProductHolder. setData keeps the OrderDetailBean both in the base class and in
 * orderDetail, which getCount reads.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.viewholder.LogisticalProductHolder;

public class LogisticsCheckAdapter extends ViewHolderAdapter {
	private OrderDetailBean orderDetail;

	public LogisticsCheckAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new LogisticalProductHolder(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_logisticalcheck_list;
	}

	@Override
	public int getCount() {
		// Zero when there is no bean, no data, or an empty products list; otherwise the number of
		// products.
		return orderDetail == null || orderDetail.data == null || orderDetail.data.products.size() <= 0 ?
				0 : orderDetail.data.products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		orderDetail = (OrderDetailBean) data;
	}
}
