/*
 * Handles the SMS-code request for ForgotPasswordFragment and shows no loading dialog. A done
 * reply toasts success, makes the get-code text unclickable and starts the fragment's countdown,
 * which makes it clickable again on finish. A reply that is not done is handled through failure,
 * so it toasts the same get-code failure message as a network error.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.ToastUtils;

class GetCodeCallback extends UserFactoryProvider {
    final ForgotPasswordFragment fragment;

    GetCodeCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int tag) {
        ToastUtils.showToast(fragment.getActivity(), R.string.get_code_failed);
    }

    @Override
    protected void start(int tag) {
    }

    @Override
    protected void success(int tag, Object bean) {
        CommonBean commonBean = (CommonBean) bean;
        if (commonBean.done) {
            ToastUtils.showToast(fragment.getActivity(), R.string.get_code_success);
            fragment.getCodeText.setClickable(false);
            fragment.countDownTimer.start();
        } else {
            failure(tag);
        }
    }
}
