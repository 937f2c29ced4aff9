/*
 * Starts Alipay payments and account checks for one order. The Activity, result Handler, order id
 * and amount are fixed in the constructor. pay and check each run the blocking PayTask call on a
 * new thread and return at once. The result comes back as a Message to the caller's Handler, told
 * apart by its what code.
 */
package com.midevan.market.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import java.util.Locale;

/**
 * 支付宝支付：把订单交给支付宝 PayTask，在后台线程等待结果，再把结果串交给调用方的 Handler。
 */
public class AlipayUtils {

    /**
     * msg.obj is the raw result string ("resultStatus={..};memo={..};result={..}").
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * msg.obj is a Boolean: whether an Alipay account is present on the device.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Fixed at construction, so each instance serves a single order and a single Handler.
     */
    private final Activity mActivity;
    private final Handler mHandler;
    private final String mOrderId;
    private final float mAmount;

    public AlipayUtils(Activity activity, Handler handler, String orderId, float amount) {
        this.mActivity = activity;
        this.mHandler = handler;
        this.mOrderId = orderId;
        this.mAmount = amount;
    }

    /**
     * 检查设备上是否有可用的支付宝账户，结果以 SDK_CHECK_FLAG 送到 Handler。
     */
    public void check(View v) {
        // PayTask blocks until it has an answer, so it runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = mHandler.obtainMessage(SDK_CHECK_FLAG, isExist);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 发起支付，结果以 SDK_PAY_FLAG 送到 Handler（在 Handler 的线程上处理）。
     */
    public void pay(View v) {
        // The order string is built on the calling thread before the worker thread starts.
        final String payInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payInfo, true);
                // Only the result string is sent on, so the Handler must parse it.
                Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Each key takes a double-quoted value, and the pairs are joined with '&'.
     */
    private String getOrderInfo() {
        // Locale.US keeps a dot as the decimal separator, so 12.5f gives "12.50" in every device
        // locale.
        String amount = String.format(Locale.US, "%.2f", mAmount);
        return "service=\"mobile.securitypay.pay\""
                + "&out_trade_no=\"" + mOrderId + "\""
                + "&subject=\"订单" + mOrderId + "\""
                + "&body=\"商城订单\""
                + "&total_fee=\"" + amount + "\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }
}
