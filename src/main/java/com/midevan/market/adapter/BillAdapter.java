/*
 * Lists bill entries as item_billactivity_bill rows, each bound by a BillHolder that the
 * ViewHolderAdapter base creates. The BillBean is held in the base class's data field.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.bean.BillBean;
import com.midevan.market.viewholder.BillHolder;

public class BillAdapter extends ViewHolderAdapter {
	public BillAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new BillHolder(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_billactivity_bill;
	}

	@Override
	public int getCount() {
		// The count is zero when no bean is set or its data list is null; otherwise it is the size
		// of that list.
		if (data == null) {
			return 0;
		}
		BillBean billBean = (BillBean) data;
		if (billBean == null) {
			return 0;
		}
		return billBean.data == null ? 0 : billBean.data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
