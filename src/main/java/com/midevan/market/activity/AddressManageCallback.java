/*
 * Reacts to the stages of the address add and update requests for AddressManageActivity. start
 * creates and shows a loading dialog in the activity's dialog field, and success and failure later
 * close that same dialog, so start must run before either of them. A completed add shows a toast,
 * may pass a result back to order confirmation, and closes the screen. A true update status shows
 * a toast and closes the screen; a false one only shows a toast.
 */
package com.midevan.market.activity;

import android.content.Intent;

import com.midevan.market.R;
import com.midevan.market.bean.DoneBean;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class AddressManageCallback extends AddressRequestBase {
    final AddressManageActivity activity;

    AddressManageCallback(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override protected void success(int requestType, Object data) {
        // There is no null check here, so this relies on start having already created the dialog.
        activity.dialog.dismiss();
        switch (requestType) {
            case AddressFactory.TYPE_ADD_ADDRESS:
                DoneBean done = (DoneBean) data;
                if (done.done) {
                    ToastUtils.showToast(activity, R.string.add_success);
                    // A result is set only when the screen was opened from order confirmation, so
                    // that caller learns an address was added; the intent carries no extras.
                    if(activity.requestType == ConfirmOrderActivity.REQUEST_ADDRESS_MANAGE){
                        Intent  intent = new Intent();
                        activity.setResult(ConfirmOrderActivity.REQUEST_ADDRESS_MANAGE,intent);
                    }
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, done.error);
                }
                break;
            case AddressFactory.TYPE_UPDATE:
                boolean status = (boolean) data;
                if (status) {
                    ToastUtils.showToast(activity, R.string.edit_success);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, R.string.edit_failed);
                }

                break;
            default:
                break;
        }
    }

    @Override protected void start(int requestType) {
        activity.dialog = DialogUtils.loadDialog(activity, true, false);
        activity.dialog.show();
    }

    @Override protected void failure(int requestType) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        switch (requestType) {
            case AddressFactory.TYPE_ADD_ADDRESS:
                ToastUtils.showToast(activity, R.string.add_failed);
                break;
            case AddressFactory.TYPE_UPDATE:
                ToastUtils.showToast(activity, R.string.edit_failed);
                break;
            default:
                break;
        }
    }
}
