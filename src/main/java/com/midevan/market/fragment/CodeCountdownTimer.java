/*
 * Countdown for the SMS-code text of ForgotPasswordFragment. Each tick shows the remaining whole
 * seconds before a fixed suffix; on finish it restores the re-get label and makes the text
 * clickable again.
 */
package com.midevan.market.fragment;

import android.os.CountDownTimer;

import com.midevan.market.R;

class CodeCountdownTimer extends CountDownTimer {
    final ForgotPasswordFragment fragment;

    CodeCountdownTimer(ForgotPasswordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows 59.
        fragment.getCodeText.setText(millisUntilFinished / 1000 + "秒重新获取");
    }

    @Override
    public void onFinish() {
        fragment.getCodeText.setText(R.string.reget);
        fragment.getCodeText.setClickable(true);
    }
}
