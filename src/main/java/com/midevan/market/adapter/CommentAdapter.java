/*
 * Drives the order comment screen from a list of ordered products. A single product uses the full
 * activity_comment layout with a SingleCommentHolder; several products use item_multi_comments
 * rows with CommentHolder. On a matching DescriptionHolder event, it stores the photo count of the
 * product at CommentActivity.currentPosition into CommentActivity.photoCounts and redraws. setData
 * must run before views are requested, because the layout and holder choice both read products.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.activity.CommentActivity;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.event.DescriptionHolder;
import com.midevan.market.viewholder.CommentHolder;
import com.midevan.market.viewholder.SingleCommentHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentAdapter extends ViewHolderAdapter {
	private ArrayList<OrderListBean.OrderBean.Products> products;

	public CommentAdapter(Context context) {
		super(context);
		// Registered with the default EventBus for photo-change events; CommentActivity unregisters
		// it when it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	public ListItemHolder createViewHolder(Context context) {
		// The holder type follows the product count at creation time; holders are built with the
		// adapter's context field, not the parameter.
		return products.size() == 1 ? new SingleCommentHolder(this.context) : new CommentHolder(this.context);
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onUserEvent(DescriptionHolder description) {
		// Only this exact description string triggers the update; any other DescriptionHolder
		// event is ignored.
		if (description.getDescription().equals("相片数据改变")) {
			CommentActivity.photoCounts.put(CommentActivity.currentPosition, products.get(CommentActivity.currentPosition).photos.size());
			notifyDataSetChanged();
		}
	}

	@Override
	protected int getLayoutId() {
		// No products gives a layout id of 0.
		if (products == null || products.size() == 0) {
			return 0;
		}

		return products.size() == 1 ? R.layout.activity_comment : R.layout.item_multi_comments;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		// The data is cast unchecked and must be an ArrayList of Products.
		products = (ArrayList<OrderListBean.OrderBean.Products>) data;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		EventBus.getDefault().unregister(this);
	}
}
