/*
 * xUtils callback for the request sent by LoginFragment.requestPlatformLogin. An error prints its
 * stack trace and shows the network-error toast in the fragment's activity.
 */
package com.midevan.market.fragment;

import com.midevan.market.utils.ToastUtils;

import org.xutils.common.Callback;

class PlatformLoginCallback implements Callback.CommonCallback<String> {
    final LoginFragment fragment;

    PlatformLoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        ToastUtils.showNetError(fragment.getActivity());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }
}
