/*
 * Reacts to the password entered in the pay prompt. Only the overload that takes the password does
 * anything; the plain confirm callback and the cancel callback are empty.
 */
package com.midevan.market.activity;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.protocal.order2.OrderFactory;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.LoginUtils;

import java.util.HashMap;

class PayPasswordListener implements LoginUtils.OnClickButtonListener {
    final PayActivity activity;

    PayPasswordListener(PayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClickTrue() {

    }

    @Override
    public void onClickTrue(String password) {
        // The password is sent as the pay password for the order.
        HashMap<String, String> params = new HashMap<>();
        params.put(OrderFactory.UID_KEY, BaseApplication.userData.uid);
        params.put(OrderFactory.ORDER_ID_KEY, activity.orderId);
        // The password is encrypted with the shared AESCrypt instance before it goes into the map.
        // The pay task is then switched to TYPE_PAY with these params and run.
        params.put(OrderFactory.PAY_PASSWORD_KEY, AESCrypt.getInstance().encrypt(password));
        activity.payTask.setParams(OrderFactory.TYPE_PAY, params);
        activity.payTask.getData();

    }

    @Override
    public void onClickCancel() {

    }
}
