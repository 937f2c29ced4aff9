/*
 * Runs on the UI thread after LoginDelayRunnable's delay and hides the login activity's SMS login
 * container.
 */
package com.midevan.market.activity;

import android.view.View;

class HideViewRunnable implements Runnable{
    final LoginDelayRunnable delayRunnable;

    HideViewRunnable(LoginDelayRunnable delayRunnable) {
        this.delayRunnable = delayRunnable;
    }

    @Override
    public void run() {
        delayRunnable.loginActivity.loginBySmsContainer.setVisibility(View.GONE);
    }
}
