/*
 * Handles the phone binding submit for BindPhoneActivity, showing its progress dialog on start and
 * closing it on either outcome. A done result returns the phone number to the caller and finishes
 * the screen. A refused result goes through failure, the same path as a network failure.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.content.Intent;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.ToastUtils;

class BindPhoneSubmitCallback extends UserFactoryProvider {
    final BindPhoneActivity activity;

    BindPhoneSubmitCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override protected void failure(int requestType) {
        ToastUtils.showToast(activity, R.string.bind_failure);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override protected void start(int requestType) {
        activity.progressDialog.show();
    }

    @Override protected void success(int requestType, Object result) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        CommonBean bean = (CommonBean) result;
        if (bean.done) {
            Intent intent = new Intent();
            // The number is read from the edit field again when the reply arrives and trimmed, so
            // any edit made while the request ran is what gets returned.
            intent.putExtra(BindPhoneActivity.PHONE_KEY, activity.phoneEdit.getText().toString().trim());
            // RESULT_OK tells the caller (request 103) the binding succeeded.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            failure(requestType);
        }
    }
}
