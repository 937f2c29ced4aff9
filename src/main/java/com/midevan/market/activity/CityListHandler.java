/*
 * Handles message 201 by requesting the site list again and closing the activity's alert dialog;
 * any other code is ignored.
 */
package com.midevan.market.activity;

import android.os.Handler;
import android.os.Message;

class CityListHandler extends Handler {
    final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                activity.requestSites();
                activity.alertDialog.dismiss();
                break;
        }
    }
}
