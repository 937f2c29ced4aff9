/*
 * Counts down the wait before a new verification code may be requested. Each tick writes the
 * remaining seconds into getCodeText, and when the countdown ends the view becomes clickable
 * again.
 */
package com.midevan.market.activity;

import android.os.CountDownTimer;

import com.midevan.market.R;

class CodeCountDownTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    CodeCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59,400 ms remaining shows as 59.
        activity.getCodeText.setText((millisUntilFinished / 1000) + "秒重新获取");
    }

    @Override public void onFinish() {
        activity.getCodeText.setText(R.string.reget);
        activity.getCodeText.setClickable(true);
    }
}
