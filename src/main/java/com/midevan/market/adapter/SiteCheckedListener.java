/*
 * Site checkbox handler that copies the checked state onto the selected flag of every product in
 * the site adapter's list. It does not redraw and does not change
 * ShoppingCartBaseAdapter.selectedIds.
 */
package com.midevan.market.adapter;

import android.widget.CompoundButton;

import com.midevan.market.bean.NewProductBean;

class SiteCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ShoppingCartSiteAdapter siteAdapter;

	SiteCheckedListener(ShoppingCartSiteAdapter siteAdapter) {
		this.siteAdapter = siteAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			for (NewProductBean productBean : siteAdapter.products) {
				productBean.selected = true;
			}

		} else {
			for (NewProductBean productBean : siteAdapter.products) {
				productBean.selected = false;
			}
		}

	}

}
