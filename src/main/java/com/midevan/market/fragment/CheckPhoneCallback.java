/*
 * Forwards the registration-check reply to LoginBySmsFragment.handleRegisterCheck, which sets
 * phoneValid. start and failure do nothing, so a failed request leaves phoneValid unchanged.
 */
package com.midevan.market.fragment;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.account.UserProtocol;

class CheckPhoneCallback extends UserProtocol {
    final LoginBySmsFragment fragment;

    CheckPhoneCallback(LoginBySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int type) {

    }

    @Override
    protected void start(int type) {

    }

    @Override
    protected void success(int type, Object data) {
        fragment.handleRegisterCheck((CommonBean) data);
    }
}
