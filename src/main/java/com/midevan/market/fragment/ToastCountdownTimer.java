/*
 * Delayed exit for ChangePasswordFragment. Ticks do nothing; on finish the activity goes back and
 * the given toast helper closes its toast. Because onFinish calls getActivity, the fragment must
 * still be attached when the time runs out.
 */
package com.midevan.market.fragment;

import android.os.CountDownTimer;

import com.midevan.market.utils.ToastUtils.ChangePwToastUtil;

class ToastCountdownTimer extends CountDownTimer {
    final ChangePasswordFragment fragment;
    final ChangePwToastUtil toastUtil;

    ToastCountdownTimer(ChangePasswordFragment fragment, long millisInFuture, long countDownInterval, ChangePwToastUtil toastUtil) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.toastUtil = toastUtil;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        fragment.getActivity().onBackPressed();
        toastUtil.closeToast();
    }
}
