/*
 * Handles messages sent to PayActivity: a payment result string and the two buttons of the success
 * dialog. Message 1 wraps msg.obj in a PayResult and chooses what to show from its status. Message
 * 201 returns to the home screen, and message 202 closes the payment screen.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.PayResult;
import com.midevan.market.R;
import com.midevan.market.utils.DialogUtils;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {


        switch (msg.what) {
            case 1:
                PayResult result = new PayResult((String) msg.obj);
                String resultStatus = result.getResultStatus();
                // Only status "9000" opens the success dialog; "8000" and every other status show
                // just a toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                    activity.alertDialog = DialogUtils.CommonDialog(activity, PayActivity.payHandler, R.string.pay_success, R.string.to_order_detail, R.string.to_home, -1);
                    activity.alertDialog.show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, "支付失败，请重试", Toast.LENGTH_SHORT).show();

                }
                break;
            case 201:
                Intent intent = new Intent();
                intent.setClass(activity, IndexActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an IndexActivity that is already in the task to
                // the front and finishes the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // This relies on alertDialog having been set when the success dialog was shown.
                activity.alertDialog.dismiss();
                break;
            case 202:
                if (PayActivity.isFromCart) {
                    activity.finish();
                } else {
                    activity.finish();
                }
                break;

        }
    }
};
