/*
 * Skips the splash wait when tapped: it starts IndexActivity and finishes SplashActivity, so back
 * does not return to it.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;

class SplashClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, IndexActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
