/*
 * Drives the get-code text while the user waits: each tick shows the seconds left on a gray
 * background, and finishing restores the drawable, label and clickability that AuthCodeCallback
 * turned off.
 */
package com.midevan.market.fragment;

import android.os.CountDownTimer;

import com.midevan.market.R;

class AuthCodeTimer extends CountDownTimer {

    final GetAuthCodeFragment owner;

    AuthCodeTimer(GetAuthCodeFragment owner,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the time left, so 59400 ms shows as 59.
        owner.getCodeText.setText("(" + millisUntilFinished / 1000 + ")重新获取");
        owner.getCodeText.setBackgroundColor(owner.getResources().getColor(R.color.gray));
    }

    @Override
    public void onFinish() {
        owner.getCodeText.setBackground(owner.getResources().getDrawable(R.drawable.btn_common_selector));
        owner.getCodeText.setText("获取验证码");
        owner.getCodeText.setClickable(true);
    }
}
