package com.midevan.market.adapter;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.utils.ToastUtils;

/**
 * Plus-button handler for a cart row. When the product has a purchase limit (agreenum other than
 * "0"), a toast blocks the increase once the current quantity reaches agreenum minus boughtnum.
 * Otherwise it asks updateNum for one more, with action 0.
 */
class IncreaseClickListener implements View.OnClickListener {
	final ShoppingCartBaseAdapter adapter;
	final int position;
	final int num;

	IncreaseClickListener(ShoppingCartBaseAdapter adapter, int position,
			int num) {
		this.adapter = adapter;
		this.position = position;
		this.num = num;
	}

	@Override
	public void onClick(View v) {
		if (!"0".equals(adapter.products.get(position).agreenum)) {
			// Example: agreenum 5 and boughtnum 2 leave 3 allowed, so a row already at 3 or more
			// is refused.
			if (Integer.parseInt(adapter.products.get(position).num) == (Integer
					.parseInt(adapter.products.get(position).agreenum) - Integer
					.parseInt(adapter.products.get(position).boughtnum))
					|| Integer.parseInt(adapter.products.get(position).num) > (Integer
							.parseInt(adapter.products.get(position).agreenum) - Integer
							.parseInt(adapter.products.get(position).boughtnum))) {
				ToastUtils.showToast(adapter.context, R.string.out_of_agree);
				return;
			}
		}

		adapter.updateNum(adapter.products.get(position).pid, num + 1,
				position, 0);
	}
}
