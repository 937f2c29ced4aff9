/*
 * Handles the reply to the code request sent by GetAuthCodeFragment: a JSON reply whose "done"
 * flag is true locks the fragment's get-code text and starts its countdown, while a false flag or
 * a network error only shows a toast.
 */
package com.midevan.market.fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midevan.market.R;
import com.midevan.market.utils.ToastUtils;

import org.xutils.common.Callback;

class AuthCodeCallback implements Callback.CommonCallback<String> {

    final GetAuthCodeFragment owner;

    AuthCodeCallback(GetAuthCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(result).getAsJsonObject();
        // The reply must be a JSON object holding a boolean "done"; nothing else in it is read.
        boolean done = obj.get("done").getAsBoolean();
        if (done) {
            owner.getCodeText.setClickable(false);
            owner.countDownTimer.start();
        } else {
            ToastUtils.showToast(owner.getActivity(), R.string.get_code_failed);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ex.printStackTrace();
        ToastUtils.showNetError(owner.getActivity());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
