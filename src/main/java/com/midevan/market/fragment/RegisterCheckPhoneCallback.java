/*
 * Forwards the phone-registration check result, cast to CommonBean, to
 * RegisterFragment.handleCheckResult; start and failure do nothing.
 */
package com.midevan.market.fragment;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.account.UserProtocol;

class RegisterCheckPhoneCallback extends UserProtocol {
    final RegisterFragment registerFragment;

    RegisterCheckPhoneCallback(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    protected void start(int requestCode) {

    }

    @Override
    protected void success(int requestCode, Object result) {
        registerFragment.handleCheckResult((CommonBean) result);
    }

    /**
     * Left empty, so a failed check leaves phoneValid and the submit button as they were.
     */
    @Override
    protected void failure(int requestCode) {

    }
}
