/*
 * Handles messages about recommendDialog for CityListActivity. Message 201 closes the dialog,
 * makes the given site current in BaseApplication and preferences, and opens its index. Message
 * 202 only closes the dialog, and any other code is ignored.
 */
package com.midevan.market.activity;

import android.os.Handler;
import android.os.Message;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.SiteLocationBean;
import com.midevan.market.utils.PreferenceUtils;

class SiteSelectHandler extends Handler {
    final CityListActivity activity;
    final SiteLocationBean bean;

    SiteSelectHandler(CityListActivity activity, SiteLocationBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                activity.recommendDialog.dismiss();
                // Unlike the list and button taps, this saves the site even when it already
                // matches the current one.
                BaseApplication.siteId = bean.data.getSite_id();
                PreferenceUtils.setInt(activity, "site_id", bean.data.getSite_id());
                PreferenceUtils.setString(activity, "site_name", bean.data.getSite_name());
                activity.openIndex(bean.data.getSite_name(), bean.data.getSite_id());
                break;
            case 202:
                activity.recommendDialog.dismiss();
                break;
        }
    }
}
