/*
 * Handles a tap on the location button once a located site is known. If that site differs from the
 * current one, it becomes the global site and its id and name are saved in preferences. The index
 * for that site then opens in either case, with the activity reached through the callback's
 * location listener.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.SiteLocationBean;
import com.midevan.market.utils.PreferenceUtils;

class SiteClickListener implements View.OnClickListener {
    final SiteLocationCallback callback;
    final SiteLocationBean bean;

    SiteClickListener(SiteLocationCallback callback, SiteLocationBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override public void onClick(View v) {
        if (BaseApplication.siteId != bean.data.getSite_id()) {// 站点改变
            BaseApplication.siteId = bean.data.getSite_id();
            PreferenceUtils.setInt(callback.locationListener.activity, "site_id", bean.data.getSite_id());
            PreferenceUtils.setString(callback.locationListener.activity, "site_name", bean.data.getSite_name());
        }
        callback.locationListener.activity.openIndex(bean.data.getSite_name(),
                bean.data.getSite_id());
    }
}
