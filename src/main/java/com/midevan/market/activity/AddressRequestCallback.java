/*
 * Handles the address request sent from ConfirmOrderActivity. It shows the given progress dialog
 * on start and dismisses it on both outcomes. On an address-list reply it either marks the address
 * area empty and unclickable, or fills it from the first address and records that address id. A
 * failure shows a network-error toast.
 */
package com.midevan.market.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.midevan.market.bean.AddressBean;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.utils.ToastUtils;

import java.util.Map;

class AddressRequestCallback extends AddressRequestBase{
    final ConfirmOrderActivity orderActivity;
    final ProgressDialog progressDialog;
    AddressRequestCallback(ConfirmOrderActivity theActivity, int method, Map values, ProgressDialog dialog) {
        super(method,values);
        this.orderActivity = theActivity;
        this.progressDialog = dialog;
    }

    @Override
    protected void success(int done, Object json) {
        progressDialog.dismiss();
        // A reply of any other type only dismisses the dialog.
        if (done == AddressFactory.TYPE_ADDRESS_LIST_ALT) {
            AddressBean bean = (AddressBean) json;
            if (bean.done == false){//如果没有地址信息，则弹出提示;
                orderActivity.addressContainer.setClickable(false);
                orderActivity.addressEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            orderActivity.addressContainer.setClickable(true);
            orderActivity.addressEmptyLayout.setVisibility(View.GONE);
            // The first address becomes the selected one. It is kept in a static field of
            // ConfirmOrderActivity, so the value is shared across instances of that activity.
            ConfirmOrderActivity.selectedAddressId = bean.data.get(0).address_id;
            orderActivity.setAddress(bean.data.get(0).realname, bean.data.get(0).phone, bean.data.get(0).address);
        }
    }

    @Override
    protected void start(int done) {
        progressDialog.show();
    }

    @Override
    protected void failure(int done) {
        progressDialog.dismiss();
        ToastUtils.showNetError(orderActivity);
    }
}
