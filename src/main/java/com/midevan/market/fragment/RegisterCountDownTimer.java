/*
 * Drives the get-code label while the user must wait before asking for another SMS code.
 * SendCodeCallback disables the label and starts this timer after a code was sent.
 */
package com.midevan.market.fragment;

import android.os.CountDownTimer;

import com.midevan.market.R;

class RegisterCountDownTimer extends CountDownTimer {
    final RegisterFragment registerFragment;

    RegisterCountDownTimer(RegisterFragment registerFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.registerFragment = registerFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds, e.g. 45500 ms left shows 45 in front of the fixed
        // suffix text.
        registerFragment.getCodeView.setText(millisUntilFinished / 1000 + "\u79d2\u91cd\u65b0\u83b7\u53d6");
    }

    @Override
    public void onFinish() {
        // At the end the label gets its reget text back and is made clickable again, so a new code
        // can be requested.
        registerFragment.getCodeView.setText(R.string.reget);
        registerFragment.getCodeView.setClickable(true);
    }
}
