/*
 * Forwards a tap on a row's delete icon to the adapter's onDeleteAddress, passing the address_id
 * read from the bound record.
 */
package com.midevan.market.adapter;

import android.view.View;

import com.midevan.market.bean.AddressBean;

class AddressDeleteListener implements View.OnClickListener {
	AddressBean.Data data;
	AddressAdapter adapter;

	AddressDeleteListener(AddressAdapter adapter, AddressBean.Data data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.onDeleteAddress(data.address_id);
	}
}
