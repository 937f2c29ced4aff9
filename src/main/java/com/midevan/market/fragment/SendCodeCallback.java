/*
 * Handles the SMS-code request sent by RegisterFragment.requestSmsCode. On success it locks the
 * get-code label, starts the 60 s countdown and shows the code field; otherwise it clears
 * codeValid and shows an error toast.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.ToastUtils;

class SendCodeCallback extends UserFactoryProvider {
    final RegisterFragment registerFragment;

    SendCodeCallback(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    protected void start(int requestCode) {
    }

    @Override
    protected void success(int requestCode, Object result) {
        CommonBean bean = (CommonBean) result;
        // done decides success; a result without it goes through failure just like a request that
        // got no response.
        if (bean.done) {
            registerFragment.getCodeView.setClickable(false);
            registerFragment.countDownTimer.start();
            registerFragment.updateSubmitButton();
            // The code field becomes visible only after a code has actually been sent.
            registerFragment.codeEdit.setVisibility(View.VISIBLE);
        } else {
            failure(requestCode);
        }
    }

    @Override
    protected void failure(int requestCode) {
        // 获取验证码请求未响应
        registerFragment.codeValid = false;
        // codeValid is cleared even if six characters were already typed, so the code watcher must
        // see another edit before it is set again.
        ToastUtils.showToast(registerFragment.getActivity(), R.string.get_code_failed);
    }
}
