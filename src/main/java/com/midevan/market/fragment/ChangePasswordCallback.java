/*
 * Runs the password-change request for the owning ChangePasswordFragment. start shows a new
 * loading dialog stored on the fragment, and failure or success dismisses it. On success the reply
 * is cast to ChangePasswordBean and kept on the fragment; if done is set, the success countdown
 * starts, otherwise the server's error text is toasted.
 */
package com.midevan.market.fragment;

import com.midevan.market.bean.ChangePasswordBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class ChangePasswordCallback extends UserFactoryProvider {
    final ChangePasswordFragment fragment;

    ChangePasswordCallback(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int tag) {
        fragment.loadingDialog.dismiss();
        ToastUtils.showNetError(fragment.getActivity());
    }

    @Override
    protected void start(int tag) {
        // This replaces the fragment's dialog field, so failure and success dismiss this instance
        // and rely on start having run first.
        fragment.loadingDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
        fragment.loadingDialog.show();
    }

    @Override
    protected void success(int tag, Object bean) {

        fragment.loadingDialog.dismiss();
        fragment.changePasswordBean = (ChangePasswordBean) bean;
        if (fragment.changePasswordBean.done) {
            fragment.showSuccessAndCountdown();
        } else {
            ToastUtils.showToast(fragment.getActivity(), fragment.changePasswordBean.error);
        }
    }
}
