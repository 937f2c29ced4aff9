/*
 * Runnable that moves from the splash screen to IndexActivity through its SplashDelayTask's
 * activity, then finishes that activity.
 */
package com.midevan.market.activity;

import android.content.Intent;

class SplashRedirectTask implements Runnable {
    final SplashDelayTask task;

    SplashRedirectTask(SplashDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(task.activity, IndexActivity.class);
        task.activity.startActivity(intent);
        task.activity.finish();
    }
}
