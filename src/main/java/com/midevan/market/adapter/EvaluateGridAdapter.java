/*
 * Shows a list of image strings as item_evaluate_gridview cells, each bound by an
 * EvaluateImageHolder through the ViewHolderAdapter base.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.viewholder.EvaluateImageHolder;

import java.util.List;

public class EvaluateGridAdapter extends ViewHolderAdapter {
	public EvaluateGridAdapter(Context context) {
		super(context);
	}

	@Override
	protected ListItemHolder createViewHolder(Context context) {
		return new EvaluateImageHolder(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_evaluate_gridview;
	}

	@Override
	public int getCount() {
		// The data is cast to a list of strings; null or empty gives zero cells.
		if (data != null) {
			List<String> images = (List<String>) data;
			if (images.size() > 0) {
				return images.size();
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
