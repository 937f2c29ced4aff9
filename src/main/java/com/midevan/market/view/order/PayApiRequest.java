/*
 * Turns the server's reply to an order submission into the next payment step, chosen by the
 * dialog's payWay. The reply is first read as a BaseBean. A not-done reply shows the server's
 * error text, or the generic network error when there is none, and stops there. Otherwise the same
 * JSON is parsed again as the bean for the chosen method. Alipay and WeChat replies hand off to
 * their payment SDK helpers. A balance reply reports success, and a pay-later reply confirms the
 * order was created. Each successful branch records the server's order id in dialog.orderId, and
 * submitOrder reuses that id on a later attempt. Progress and results reach other screens as
 * EventBus posts.
 */
package com.midevan.market.view.order;

import android.text.TextUtils;

import com.midevan.market.R;
import com.midevan.market.bean.AilpayBean;
import com.midevan.market.bean.BaseBean;
import com.midevan.market.bean.PayResOrderBean;
import com.midevan.market.bean.WechatPayBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.event.NamedValue;
import com.midevan.market.event.TitledLink;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.AlipayUtils;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.SubmitOrderUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.WechatPayUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

class PayApiRequest extends OrderProtocol {
    final SubmitOrderDialog dialog;

    PayApiRequest(SubmitOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void failure(int type) {
        dialog.loadingDialog.dismiss();
        ToastUtils.showNetError(dialog.activity);
    }

    @Override
    protected void start(int type) {
        dialog.loadingDialog = DialogUtils.loadDialog(dialog.activity, true, false);
        dialog.loadingDialog.show();
    }

    @Override
    protected void success(int type, Object object) throws Exception {
        // The spinner is dismissed before parsing, so every branch below, including the silent
        // ones, leaves it closed.
        dialog.loadingDialog.dismiss();
        String json = (String) object;
        BaseBean base = dialog.gson.fromJson(json, BaseBean.class);
        // A null base, such as an empty reply, does not return here; the method goes on to the
        // switch, where the bean for the chosen method is also null, so nothing more happens.
        if (base != null && !base.done) {
            if (!TextUtils.isEmpty(base.error)) {
                ToastUtils.showToast(dialog.activity, base.error);
            } else {
                // With no server message, the reply is reported the same way as a network failure.
                failure(type);
            }
            return;
        }

        // payWay is set in onClick right after submitOrder starts the request, and for balance
        // payments it is set before the password is even asked for.
        switch (dialog.payWay) {
            case SubmitOrderDialog.PAY_WAY_ALIPAY:
                AilpayBean alipay = dialog.gson.fromJson(json, AilpayBean.class);
                if (alipay != null && alipay.done) {
                    // The order-created event is posted as soon as the server accepts the order,
                    // before the payment app reports any outcome.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue(null, 20001));
                    dialog.orderId = alipay.order_id;
                    // The price is rounded through the two-decimal format before parsing, so 9.999
                    // becomes "10.00" and then 10.0f.
                    AlipayUtils alipayUtils = new AlipayUtils(dialog.activity, dialog.getHandler(),
                            alipay.data.order_id, Float.parseFloat(dialog.priceFormat.format(alipay.data.price_price)));
                    alipayUtils.check(null);
                    alipayUtils.pay(null);
                }
                break;
            case SubmitOrderDialog.PAY_WAY_WECHAT:
                WechatPayBean wechat = dialog.gson.fromJson(json, WechatPayBean.class);
                if (wechat != null && wechat.done) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue(null, 20001));
                    PayReq request = new PayReq();
                    request.appId = AppConfig.wechatAppId;
                    request.partnerId = wechat.data.partnerid;
                    request.prepayId = wechat.data.prepayid;
                    request.nonceStr = wechat.data.noncestr;
                    request.timeStamp = wechat.data.timestamp;
                    // A fixed package value that the WeChat SDK expects for app payments.
                    request.packageValue = "Sign=WXPay";
                    request.sign = wechat.data.sign;
                    // The list position and state are stored in the shared SubmitOrderUtils
                    // instance only for orders paid from the order list; the order id is stored in
                    // every case.
                    if (dialog.fromOrderList) {
                        SubmitOrderUtils.getInstance().setPosition(dialog.position);
                        SubmitOrderUtils.getInstance().setState(dialog.state);
                    }
                    SubmitOrderUtils.getInstance().setOrderId(wechat.order_id);
                    dialog.orderId = wechat.order_id;
                    WechatPayUtils payUtils = new WechatPayUtils(dialog.activity);
                    payUtils.pay(request);
                }
                break;
            case SubmitOrderDialog.PAY_WAY_BALANCE:
                PayResOrderBean order = dialog.gson.fromJson(json, PayResOrderBean.class);
                if (order != null && order.done) {
                    ToastUtils.showToast(dialog.activity, R.string.pay_success);
                    dialog.orderId = order.order_id;
                    // Existing orders, whether paid from the list or read-only, post the "2"
                    // status change with the id and list position, and read-only ones also post a
                    // key/value event. New orders instead get the success dialog, with choices to
                    // open the order detail or go home, plus the order-created event.
                    if (dialog.fromOrderList || dialog.readOnly) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TitledLink("2", dialog.orderId, dialog.position));
                        if (dialog.readOnly) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new KeyValuePair("2", dialog.orderId));
                        }
                    } else {
                        DialogUtils.AnchuDialog(dialog.activity, dialog.getHandler(),
                                R.string.pay_success, R.string.to_order_detail, R.string.to_home)
                                .show();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue(null, 20001));
                    }
                    // The submit dialog closes only on a successful balance or pay-later reply;
                    // the SDK branches leave it open while payment goes on.
                    dialog.dismiss();
                }
                break;
            case SubmitOrderDialog.PAY_WAY_PAY_LATER:
                PayResOrderBean payLaterOrder = dialog.gson.fromJson(json, PayResOrderBean.class);
                if (payLaterOrder != null && payLaterOrder.done) {
                    ToastUtils.showToast(dialog.activity, R.string.order_creat_success);
                    // Unlike the other branches, this event carries "refresh" as its name.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new NamedValue("refresh", 20001));
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
