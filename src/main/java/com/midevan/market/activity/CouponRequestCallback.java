/*
 * Handles the coupon request for ConfirmOrderActivity: it shows and hides the given progress
 * dialog and, on success, writes the payable total into the order's total text.
 */
package com.midevan.market.activity;

import android.app.ProgressDialog;

import com.midevan.market.bean.AnchuCouponResBean;
import com.midevan.market.protocal.reward.CouponRequest;

class CouponRequestCallback extends CouponRequest{
    final ConfirmOrderActivity orderActivity;
    final ProgressDialog progressDialog;

    CouponRequestCallback(ConfirmOrderActivity theActivity, ProgressDialog dialog) {
        this.orderActivity = theActivity;
        this.progressDialog = dialog;
    }

    @Override
    protected void failure(int done) {
        progressDialog.dismiss();
    }

    @Override
    protected void start(int done) {
        progressDialog.show();
    }

    @Override
    protected void success(int done, Object json) {
        progressDialog.dismiss();
        AnchuCouponResBean bean = (AnchuCouponResBean) json;
        // The shown value is total_price minus quan_save, formatted by the activity's price
        // format. For example, 100 and 20 display as the formatted form of 80.
        orderActivity.totalText.setText("" + orderActivity.priceFormat.format(bean.data.total_price - bean.data.quan_save));
    }
}
