/*
 * Sleeps 300 ms and then posts HideViewRunnable to the login activity's UI thread. It must run off
 * the main thread, since the sleep blocks the calling thread.
 */
package com.midevan.market.activity;

import android.os.SystemClock;

class LoginDelayRunnable implements Runnable{
    final Login_RegisterActivity loginActivity;

    LoginDelayRunnable(Login_RegisterActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        SystemClock.sleep(300);
        loginActivity.runOnUiThread(new HideViewRunnable(this));
    }
}
