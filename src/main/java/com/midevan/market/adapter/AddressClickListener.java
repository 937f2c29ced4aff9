/*
 * Click listener bound to one address row; it forwards that row's record to the adapter's
 * onAddressClick callback.
 */
package com.midevan.market.adapter;

import android.view.View;

import com.midevan.market.bean.AddressBean;

class AddressClickListener implements View.OnClickListener {
    AddressBean.Data data;
    AddressAdapter adapter;

    AddressClickListener(AddressAdapter adapter, AddressBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.onAddressClick(data);
    }
}
