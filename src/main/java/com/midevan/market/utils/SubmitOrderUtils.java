/*
 * Process-wide holder that relays order events to the SubmitOrderDialog currently registered and
 * keeps an order id, a state and a list position between callers. Activity results and WeChat-pay
 * success events posted here go to that dialog and are dropped silently when none is registered. A
 * dialog must therefore register before the events it needs arrive and unregister when it closes.
 */
package com.midevan.market.utils;

import com.midevan.market.event.ActivityResult;
import com.midevan.market.event.EnabledHolder;
import com.midevan.market.view.order.SubmitOrderDialog;

public class SubmitOrderUtils {
    private String mOrderId = null;
    public static final int ADDRESS_CHANGE = 1;
    public static final int WXPAY_SUCCESS = 2;
    /**
     * Stays -1 until setPosition is called.
     */
    private int mPosition = -1;

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    private String mState = null;

    /**
     * Created on the first call. The second null check inside the synchronized block keeps two
     * racing threads from each building an instance.
     */
    public static SubmitOrderUtils getInstance() {
        if (mSubmitOrderUtils == null) {
            synchronized (lock) {
                if (mSubmitOrderUtils == null) {
                    mSubmitOrderUtils = new SubmitOrderUtils();
                }
            }
        }
        return mSubmitOrderUtils;
    }

    private static SubmitOrderUtils mSubmitOrderUtils;
    public static String lock = "";

    private SubmitOrderDialog mSubmitOrderDialog;

    /**
     * Replaces any dialog registered before, so only one dialog receives events at a time.
     */
    public void register(SubmitOrderDialog dialog) {
        mSubmitOrderDialog = dialog;
    }

    /**
     * Clears the slot only if it still holds this same dialog, so an older dialog closing late
     * does not detach a newer one.
     */
    public void unregister(SubmitOrderDialog dialog) {
        if (mSubmitOrderDialog == dialog) {
            mSubmitOrderDialog = null;
        }
    }

    /**
     * Unpacks the event into the three arguments of the dialog's onActivityResult.
     */
    public void post(ActivityResult event) {
        if (mSubmitOrderDialog != null) {
            mSubmitOrderDialog.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
        }
    }

    public void post(EnabledHolder event) {
        if (mSubmitOrderDialog != null) {
            mSubmitOrderDialog.onWxPaySuccessEvent(event);
        }
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }
}
