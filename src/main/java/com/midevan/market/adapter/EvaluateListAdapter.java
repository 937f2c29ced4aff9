/*
 * Lists evaluation entries from an EvaluateBean as item_evaluate_list rows, each bound by an
 * EvaluateHolder created through the ViewHolderAdapter base class.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.bean.EvaluateBean;
import com.midevan.market.viewholder.EvaluateHolder;

public class EvaluateListAdapter extends ViewHolderAdapter {
	public EvaluateListAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new EvaluateHolder(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_evaluate_list;
	}

	@Override
	public int getCount() {
		// Zero when no bean is set or its data list is null; otherwise the size of that list.
		if (data != null) {
			EvaluateBean evaluateBean = (EvaluateBean) data;
			if (evaluateBean != null && evaluateBean.data != null) {
				return evaluateBean.data.size();
			}
		}
		return 0;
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
