/*
 * Handles the avatar upload started by UserCenterSetFragment. start shows a loading dialog stored
 * on the fragment, and failure toasts a network error and dismisses it. On success the reply's
 * error text is toasted whatever its done flag is, a FlagHolder(true) event is posted and the
 * hosting activity is closed; a null reply is reported as a network error.
 */
package com.midevan.market.fragment;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.event.FlagHolder;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class HeadUploadCallback extends UserFactoryProvider {
    final UserCenterSetFragment fragment;

    HeadUploadCallback(UserCenterSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int tag) {
        ToastUtils.showToast(fragment.getContext(), "网络错误");
        fragment.loadingDialog.dismiss();
    }

    @Override
    protected void start(int tag) {
        fragment.loadingDialog = DialogUtils.loadDialog(fragment.getContext(), true, false);
        fragment.loadingDialog.show();
    }

    @Override
    protected void success(int tag, Object bean) {
        fragment.loadingDialog.dismiss();
        // A null bean posts no event and leaves the activity open.
        if (bean == null) {
            ToastUtils.showToast(fragment.getContext(), "网络错误");
        } else {
            CommonBean reply = (CommonBean) bean;
            ToastUtils.showToast(fragment.getContext(), reply.error);
            // The user centre reloads the user, and so the new avatar, on this event.
            EventBus.getDefault().post(new FlagHolder(true));
            fragment.getActivity().finish();
        }
    }
}
