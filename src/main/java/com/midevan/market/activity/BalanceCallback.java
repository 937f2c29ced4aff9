/*
 * Fills BalanceActivity's balance and coupon views from the user info result; start and failure do
 * nothing, so a failed load leaves the views unchanged.
 */
package com.midevan.market.activity;

import com.midevan.market.bean.UserBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;

class BalanceCallback extends UserFactoryProvider {
    final BalanceActivity activity;

    BalanceCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override protected void failure(int requestType) {

    }

    @Override protected void start(int requestType) {

    }

    @Override protected void success(int requestType, Object result) {
        activity.user = (UserBean) result;
        if (activity.user != null) {
            activity.balanceText.setText(activity.user.data.balance);
            // The coupon count is always written as zero here and is not read from the result.
            activity.couponText.setText("0");
        }
    }
}
