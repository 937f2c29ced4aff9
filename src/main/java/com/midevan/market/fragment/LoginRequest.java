/*
 * Password-login request for LoginFragment, writing its results straight into the fragment's
 * fields. start creates and shows the loading dialog, and failure resets the button to retry and
 * closes it. On success a done bean goes to onLoginSuccess, which leaves the dialog up. A bean
 * that is not done shows its error text and resets the button and dialog.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.UserBean;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

/**
 * 用户登录类
 */
class LoginRequest extends UserProtocol {
    final LoginFragment fragment;

    LoginRequest(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int type) {
        fragment.loginButton.setText(R.string.retry);
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected void start(int type) {
        fragment.loadingDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
        fragment.loadingDialog.show();
    }

    @Override
    protected void success(int type, Object object) {
        // A null result is ignored and leaves the dialog and button as they were.
        if (object != null) {
            fragment.userBean = (UserBean) object;
            if (fragment.userBean.done) {
                fragment.onLoginSuccess(fragment.userBean);
            } else {
                ToastUtils.showToast(fragment.getActivity(), fragment.userBean.error);
                fragment.loginButton.setText(R.string.retry);
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
