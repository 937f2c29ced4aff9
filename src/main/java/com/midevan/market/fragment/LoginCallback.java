package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

/**
 * Login request callback; start must run first because it creates the dialog that failure
 * dismisses.
 */
class LoginCallback extends UserProtocol {
    final LoginBySmsFragment fragment;

    LoginCallback(LoginBySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int type) {
        fragment.loadingDialog.dismiss();
        fragment.loginBtn.setText(R.string.retry);
        ToastUtils.showNetError(fragment.getActivity());
    }

    @Override
    protected void start(int type) {
        fragment.loadingDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
        fragment.loadingDialog.show();
        fragment.loginBtn.setText(R.string.logining_btn);
    }

    @Override
    protected void success(int type, Object data) {
        UserBean bean = (UserBean) data;

        // On a rejected login the dialog is closed, the server error is shown and the button label
        // goes back to the login text.
        if (!bean.done) {
            fragment.loadingDialog.dismiss();
            ToastUtils.showToast(fragment.getContext(), bean.error + "");
            fragment.loginBtn.setText(R.string.login);
        } else {
            // The user data is saved first: reloadCart reloads this user's cart, whose reply
            // ends the login.
            BaseApplication.saveUserData(bean.data);
            fragment.reloadCart(bean.data.uid);
        }
    }
}
