/*
 * Handles the SMS-code request for LoginBySmsFragment. A failed request and a reply that is not
 * done both show the same toast.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.ToastUtils;

class SmsCodeCallback extends UserFactoryProvider {
    final LoginBySmsFragment fragment;

    SmsCodeCallback(LoginBySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int type) {
        ToastUtils.showToast(fragment.getActivity(), R.string.get_code_failed);
    }

    @Override
    protected void start(int type) {

    }

    @Override
    protected void success(int type, Object data) {
        CommonBean bean = (CommonBean) data;
        if (!bean.done) failure(type);
        else {
            // Disabling the get-code text blocks new requests until SmsCountDownTimer.onFinish
            // re-enables it.
            fragment.getCodeTv.setClickable(false);
            fragment.countDownTimer.start();
        }
    }
}
