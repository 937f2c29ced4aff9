/*
 * Handles the replies to the address list request and the address delete request for
 * SelectAddActivity; both are sent through its addressRequest. Every request opens a fresh loading
 * dialog in start, and success or failure dismisses it. A successful delete clears
 * ConfirmOrderActivity's selected address id and requests the list again.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.AddressBean;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class SelectAddressCallback extends AddressRequestBase {
    final SelectAddActivity activity;

    SelectAddressCallback(SelectAddActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    protected void success(int type, Object o) {
        activity.loadingDialog.dismiss();
        switch (type) {
            case AddressFactory.TYPE_ADDRESS_LIST:
                AddressBean addressBean = (AddressBean) o;
                // The list is shown only for a non-null reply that is done and holds at least one
                // address. Otherwise the empty image appears and the adapter is reset with null.
                if (addressBean != null && addressBean.done && addressBean.data.size() > 0) {
                    activity.emptyImage.setVisibility(View.GONE);
                    activity.addressAdapter.setAddress(addressBean);
                    activity.addressAdapter.notifyDataSetChanged();
                } else {
                    activity.emptyImage.setVisibility(View.VISIBLE);
                    activity.addressAdapter.setAddress((AddressBean) null);
                    activity.addressAdapter.notifyDataSetChanged();
                }
                break;
            case AddressFactory.TYPE_DELETE:
                boolean deleteSuccess = (boolean) o;
                if (deleteSuccess) {
                    // 更新页面
                    ToastUtils.showToast(activity, R.string.deleted_success);
                    // The shared selected id is cleared after every successful delete, whichever
                    // address was removed.
                    ConfirmOrderActivity.selectedAddressId = 0;
                    // 获取用户地址
                    Map<String, String> params = new HashMap<String, String>();
                    // Reloading the list needs only the user id.
                    params.put("uid", BaseApplication.userData.uid);
                    activity.addressRequest.setParams(AddressFactory.TYPE_ADDRESS_LIST, params);
                    activity.addressRequest.getData();
                } else {
                    ToastUtils.showToast(activity, R.string.deleted_failed);
                }
                break;
        }
    }

    @Override
    protected void start(int type) {
        activity.loadingDialog = DialogUtils.loadDialog(activity, true, false);
        activity.loadingDialog.show();
    }

    @Override
    protected void failure(int type) {
        ToastUtils.showNetError(activity);
        activity.loadingDialog.dismiss();

    }
}
