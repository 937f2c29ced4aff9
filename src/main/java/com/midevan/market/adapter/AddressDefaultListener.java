/*
 * Forwards a tap on a row's container to the adapter's onSetDefault, passing the position captured
 * when the row was bound.
 */
package com.midevan.market.adapter;

import android.view.View;

class AddressDefaultListener implements View.OnClickListener {
    int position;
    AddressAdapter adapter;

    AddressDefaultListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onSetDefault(position);
    }
}
