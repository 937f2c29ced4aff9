/*
 * Lists the tracking entries of an ExpressBean as item_logisticaldetail rows bound by
 * LogisticalDetailHolder through the ViewHolderAdapter base.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.bean.ExpressBean;
import com.midevan.market.viewholder.LogisticalDetailHolder;

public class LogisticsDetailAdapter extends ViewHolderAdapter {
	public LogisticsDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new LogisticalDetailHolder(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_logisticaldetail;
	}

	@Override
	public int getCount() {
		// Zero when no bean is set; otherwise the size of the bean's data list, which must then be
		// non-null.
		return data == null ? 0 : ((ExpressBean) data).data.size();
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
