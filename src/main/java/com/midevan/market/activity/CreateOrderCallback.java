/*
 * Handles the order-creation request for ConfirmOrderActivity. start disables the submit button
 * and shows a fresh loading dialog stored on the activity. success parses the reply as JSON. When
 * done is true, it flags BaseApplication.payAfterOrder, opens PayActivity with the returned order
 * id and finishes this screen; otherwise it re-enables submit and toasts the server's error. Each
 * completed request clears the static ConfirmOrderAdapter remarks.
 */
package com.midevan.market.activity;

import android.content.Intent;

import com.midevan.market.R;
import com.midevan.market.adapter.ConfirmOrderAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.json.JSONObject;

class CreateOrderCallback extends OrderProtocol{
    final ConfirmOrderActivity orderActivity;

    CreateOrderCallback(ConfirmOrderActivity theActivity) {
        this.orderActivity = theActivity;
    }

    @Override
    protected void success(int done, Object json) {
        orderActivity.dialog.dismiss();
        String result = (String) json;
        // Any parse or cast error goes to failure, so the dialog and the submit button are still
        // restored. Examples are a missing done key or a data value that is not a String.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("done")) {
                String orderId = (String) jsonObject.get("data");
                BaseApplication.payAfterOrder = true;//标识是跳转付款;
                Intent intent = new Intent();
                intent.setClass(orderActivity, PayActivity.class);//跳转到支付界面;
                intent.putExtra(AppConfig.orderIdKey, orderId);
                orderActivity.startActivity(intent);
                // finish removes the confirm screen, so leaving the payment screen does not return
                // to it.
                orderActivity.finish();
            } else {
                orderActivity.submitButton.setClickable(true);
                ToastUtils.showToast(orderActivity, jsonObject.getString("error"));
            }
            ConfirmOrderAdapter.remarks.clear();
        } catch (Exception e) {
            failure(done);
        }
    }

    @Override
    protected void failure(int done) {
        orderActivity.dialog.dismiss();
        orderActivity.submitButton.setClickable(true);
        ToastUtils.showToast(orderActivity, R.string.order_creat_failed);
        ConfirmOrderAdapter.remarks.clear();
    }

    @Override
    protected void start(int done) {
        orderActivity.submitButton.setClickable(false);
        orderActivity.dialog = DialogUtils.loadDialog(orderActivity, false, false);
        orderActivity.dialog.show();
    }
}
