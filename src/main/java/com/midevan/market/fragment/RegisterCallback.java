/*
 * Handles the answer to the request sent by RegisterFragment.register. An accepted result stores
 * the returned user data application-wide and tells the host activity; anything else shows the
 * server's error and restores the submit button's label.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.utils.ToastUtils;

class RegisterCallback extends UserProtocol {
    final RegisterFragment registerFragment;

    RegisterCallback(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    protected void start(int requestCode) {
    }

    @Override
    protected void success(int requestCode, Object result) {
        UserBean bean = (UserBean) result;
        // Only when done is set is bean.data saved through BaseApplication, and the save happens
        // before onRegisterSuccess runs.
        if (bean.done) {
            // save user information
            BaseApplication.saveUserData(bean.data);
            registerFragment.listener.onRegisterSuccess();
        } else {
            // 请求返回异常
            ToastUtils.showToast(registerFragment.getActivity(), bean.error);
            // Reusing failure here puts back the label that register changed to the submitting
            // text, right after the error toast.
            failure(requestCode);
        }
    }

    @Override
    protected void failure(int requestCode) {
        registerFragment.submitButton.setText(R.string.register);
    }
}
