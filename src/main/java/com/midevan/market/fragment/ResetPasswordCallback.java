/*
 * Handles the password-reset request for ForgotPasswordFragment. start shows a loading dialog kept
 * on the fragment; failure and success dismiss it only if it exists and is showing, so calling
 * failure from success does no harm. A done reply toasts success and notifies the fragment's
 * listener. Otherwise the server's error text is toasted when a reply exists.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class ResetPasswordCallback extends UserProtocol {
    final ForgotPasswordFragment fragment;

    ResetPasswordCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int tag) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    protected void start(int tag) {
        fragment.loadingDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
        fragment.loadingDialog.show();
    }

    @Override
    protected void success(int tag, Object bean) {

        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        CommonBean loginBean = (CommonBean) bean;
        if (loginBean != null && loginBean.done) {
            ToastUtils.showToast(fragment.getContext(), R.string.edit_success);
            // listener normally comes from onAttach, so this notice reaches the host activity.
            fragment.listener.onPasswordReset();
        } else {
            failure(tag);
            if (loginBean != null) {
                ToastUtils.showToast(fragment.getContext(), loginBean.error);
            }
        }

    }
}
