/*
 * Receives the payment password from the password dialog, stores it on the submit dialog and sends
 * a balance-payment order; the other callbacks do nothing.
 */
package com.midevan.market.view.order;

import com.midevan.market.utils.LoginUtils;

class PayPasswordListener implements LoginUtils.OnClickButtonListener {
    final SubmitOrderDialog dialog;

    PayPasswordListener(SubmitOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClickTrue(String message) {
        dialog.password = message;
        dialog.submitOrder(SubmitOrderDialog.PAY_WAY_BALANCE);
    }

    @Override
    public void onClickCancel() {

    }

    @Override
    public void onClickTrue() {

    }
}
