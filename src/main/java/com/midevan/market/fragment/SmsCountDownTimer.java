/*
 * Drives the get-code label during the resend wait and makes it clickable again at the end.
 */
package com.midevan.market.fragment;

import android.os.CountDownTimer;

import com.midevan.market.R;

class SmsCountDownTimer extends CountDownTimer {
    final LoginBySmsFragment fragment;

    SmsCountDownTimer(LoginBySmsFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, truncated: 45300 ms shows 45, followed by the fixed suffix.
        fragment.getCodeTv.setText((millisUntilFinished / 1000) + "重新获取");
    }

    @Override
    public void onFinish() {
        fragment.getCodeTv.setText(R.string.reget);
        fragment.getCodeTv.setClickable(true);
    }
}
