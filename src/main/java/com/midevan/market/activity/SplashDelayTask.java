package com.midevan.market.activity;

/**
 * Runs on a background thread: waits out the splash delay, then hands the switch to the home screen
 * to the UI thread.
 */
class SplashDelayTask implements Runnable {
    private static final long SPLASH_DELAY_MILLIS = 2000;

    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SPLASH_DELAY_MILLIS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The redirect is posted to the UI thread, and it still runs if the sleep is interrupted,
        // just sooner.
        activity.runOnUiThread(new SplashRedirectTask(this));
    }
}
