/*
 * Holder-based adapter that tells ViewHolderAdapter which layout and holder type to use. It always
 * reports 20 rows and returns null for every item.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.viewholder.SimpleListHolder;

public class SimpleProductsAdapter extends ViewHolderAdapter {

	public SimpleProductsAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new SimpleListHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_simple_products_list;
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
