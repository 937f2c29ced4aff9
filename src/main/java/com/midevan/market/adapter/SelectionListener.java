package com.midevan.market.adapter;

import android.widget.CompoundButton;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.fragment.ShoppingCartFragment;

/**
 * Checkbox handler for one cart row. Unless ShoppingCartFragment.needRefresh is set, it adds or
 * removes the pid in selectedIds, stores the selected flag on the product in
 * BaseApplication.newProducts and reports the new selection. Select-all is reported true only when
 * the selected count equals the row count minus undercartCount; for example, 5 rows with 1 off
 * shelf need 4 selected.
 */
class SelectionListener implements CompoundButton.OnCheckedChangeListener {
	final ShoppingCartBaseAdapter adapter;
	final int pid;

	SelectionListener(ShoppingCartBaseAdapter adapter, int pid) {
		this.adapter = adapter;
		this.pid = pid;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// While needRefresh is true, check changes, including those fired by setChecked in
		// getView, leave the selection state untouched.
		if (!ShoppingCartFragment.needRefresh) {
			NewProductBean product = BaseApplication.newProducts.get(pid);
			if (!isChecked) {
				ShoppingCartBaseAdapter.selectedIds.remove(pid);
				product.selected = false;
				adapter.onSelectionChanged(ShoppingCartBaseAdapter.selectedIds);
				BaseApplication.newProducts.put(pid, product);
			} else {
				ShoppingCartBaseAdapter.selectedIds.add(pid);
				product.selected = true;
				adapter.onSelectionChanged(ShoppingCartBaseAdapter.selectedIds);
				BaseApplication.newProducts.put(pid, product);
			}

			if (ShoppingCartBaseAdapter.selectedIds.size() == adapter.products
					.size() - ShoppingCartBaseAdapter.undercartCount) {
				adapter.onSelectAllChanged(true);

			} else {
				adapter.onSelectAllChanged(false);
			}

		}

	}
}
