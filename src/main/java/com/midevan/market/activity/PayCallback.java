/*
 * Handles the two order requests of PayActivity: submitting the order to learn the amounts due,
 * and paying it. Every request opens a loading dialog in start, and success or failure closes it.
 * The amounts are stored in float fields of the activity before renderPrices draws them. A
 * successful payment opens a dialog wired to PayActivity.payHandler.
 */
package com.midevan.market.activity;

import android.widget.Toast;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.order2.OrderFactory;
import com.midevan.market.protocal.order2.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback extends OrderProtocol {
    final PayActivity activity;

    PayCallback(PayActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void success(int type, Object o) {
        activity.loadingDialog.dismiss();
        switch (type) {
            case OrderFactory.TYPE_SUBMIT_ORDER://获得支付相关金额
                if (o == null) {
                    ToastUtils.showToast(activity, R.string.get_order_info_error);
                } else {

                    // All four strings are read before any field is set, so a missing key leaves
                    // the activity's amounts untouched. The catch then calls failure, which shows
                    // the network error, and the break skips renderPrices.
                    try {
                        JSONObject result = (JSONObject) o;
                        String payMoney = (String) result.get("pay_money");
                        String totalMoney = (String) result.get("total_money");
                        String balance = (String) result.get("user_money");
                        String goodsMoney = (String) result.get("goods_total_money");
                        // Each amount arrives as decimal text, such as "12.50", and is parsed to a
                        // float here.
                        activity.totalMoney = Float.valueOf(totalMoney);
                        activity.payAmount = Float.valueOf(payMoney);
                        activity.balance = Float.valueOf(balance);
                        activity.goodsMoney = Float.valueOf(goodsMoney);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        failure(type);
                        break;
                    }
                    activity.renderPrices();
                }
                break;
            case OrderFactory.TYPE_PAY: //确认支付
                //判断密码是否正确
                CommonBean result = null;

                // A reply of another type fails the cast and shows the pay-failed toast. Result
                // stays null, so neither branch below runs.
                try {
                    result = (CommonBean) o;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(activity, R.string.pay_failed);
                }
                // The done flag marks a successful payment; otherwise the server's error text is
                // shown.
                if (result != null && result.done) {
                    Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
                    activity.alertDialog = DialogUtils.CommonDialog(activity, PayActivity.payHandler, R.string.pay_success, R.string.to_order_detail, R.string.to_home, -1);
                    activity.alertDialog.show();
                } else if (result != null) {
                    ToastUtils.showToast(activity, result.error);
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
