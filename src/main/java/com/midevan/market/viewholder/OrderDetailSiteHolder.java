/*
 * Binds a site header row of an order detail list. It shows the site name and, when the site group
 * has at least one waybill, a clickable express area that opens logistics detail for the first
 * waybill.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.listener.LogisticsDetailListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OrderDetailSiteHolder extends ClickViewHolder<ArrayList<Object>> {

	@ViewInject(R.id.item_order_detail_state_tv_site)
	private TextView siteText;
	@ViewInject(R.id.item_order_detail_state_ll_express)
	private LinearLayout expressLayout;

	public OrderDetailSiteHolder(View itemView, Context context) {
		super(itemView, context);
	}

	@Override
	public void bind(int position) {
		OrderDetailBean.DetailBean.Products site = (OrderDetailBean.DetailBean.Products) data.get(position);
		siteText.setText(site.site_name);

		// Visibility is set in both branches, so a recycled row never shows a stale express area.
		if (site.logistics == null || site.logistics.size() == 0) {
			expressLayout.setVisibility(View.GONE);
		} else {
			expressLayout.setVisibility(View.VISIBLE);
			// The first waybill's id and type are passed as strings by joining each with an empty
			// string.
			expressLayout.setOnClickListener(new LogisticsDetailListener(site.logistics.get(0).id + "", site.logistics.get(0).type + "", context));
		}
	}

}
