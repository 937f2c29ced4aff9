package com.midevan.market.view.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.PayResult;
import com.midevan.market.R;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.OrderDetailActivity;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.event.TitledLink;
import com.midevan.market.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * SubmitOrderDialog's twin of activity.PayResultHandler: handles the Alipay result (message 1) and
 * the buttons of the payment-success dialog (201 home, 202 order detail).
 */
class PayResultHandler extends Handler {
    final SubmitOrderDialog dialog;

    PayResultHandler(SubmitOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 1:
                // msg.obj must be the raw result String. Any other type throws ClassCastException.
                PayResult result = new PayResult((String) msg.obj);
                String resultStatus = result.getResultStatus();
                // 9000 is success, 8000 a result still being confirmed, anything else a failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(dialog.activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                    // Like a balance payment: an existing order tells its screens it is now paid
                    // (state "2"); a new order offers the order detail or home.
                    if (dialog.fromOrderList || dialog.readOnly) {
                        EventBus.getDefault().post(new TitledLink("2", dialog.orderId, dialog.position));
                        // A read-only order gets the KeyValuePair event as well, so both events
                        // are posted.
                        if (dialog.readOnly) {
                            EventBus.getDefault().post(new KeyValuePair("2", dialog.orderId));
                        }
                    } else {
                        // Passing this handler routes the success dialog's buttons back here as
                        // 201 and 202.
                        dialog.payResultDialog = DialogUtils.AnchuDialog(dialog.activity, this,
                                R.string.pay_success, R.string.to_order_detail, R.string.to_home);
                    }
                    // Only a confirmed success closes this dialog. On 8000 or a failure it stays
                    // open.
                    dialog.dismiss();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(dialog.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(dialog.activity, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            // This runs after dismiss(), so it relies only on the activity and orderId the dialog
            // still holds.
            case 201:
                Intent home = new Intent();
                home.setClass(dialog.activity, IndexActivity.class);
                // CLEAR_TOP removes the activities above an existing IndexActivity.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dialog.activity.startActivity(home);
                break;
            case 202:
                Intent detail = new Intent(dialog.activity, OrderDetailActivity.class);
                detail.putExtra(AppConfig.orderIdKey, dialog.orderId);
                dialog.activity.startActivity(detail);
                break;
        }
    }
}
