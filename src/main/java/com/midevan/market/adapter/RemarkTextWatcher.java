package com.midevan.market.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Records the order remark typed for the holder's shop group in ConfirmOrderAdapter.remarks.
 */
class RemarkTextWatcher implements TextWatcher {
	final ConfirmOrderAdapter.ConfirmOrderViewHolder holder;
	final ConfirmOrderAdapter adapter;

	RemarkTextWatcher(ConfirmOrderAdapter.ConfirmOrderViewHolder holder, ConfirmOrderAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The full text is stored on every edit, under the groupKey the holder has at that moment,
		// so the latest remark wins. remarks is static, so every ConfirmOrderAdapter shares it.
		ConfirmOrderAdapter.remarks.put(holder.groupKey, s.toString());
	}
}
