/*
 * Handles a tap in the city list. If the tapped site differs from the current one, it updates the
 * global site id and saves the site's id and name in preferences. It then opens the index for the
 * tapped site in either case.
 */
package com.midevan.market.activity;

import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.SitesBean;
import com.midevan.market.utils.PreferenceUtils;

/**
 * 分站点城市列表点击事件
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the site that is already current skips the saves but still opens the index.
        if (BaseApplication.siteId != activity.sites.getData().getSites().get(position).getSite_id()) {// 站点改变

            BaseApplication.siteId = activity.sites.getData().getSites().get(position).getSite_id();
            PreferenceUtils.setInt(activity, "site_id", activity.sites.getData()
                    .getSites().get(position).getSite_id());

            PreferenceUtils.setString(activity, "site_name", activity.sites.getData()
                    .getSites().get(position).getSite_name());
        }
        activity.openIndex(activity.sites.getData().getSites().get(position).getSite_name(),
                activity.sites.getData().getSites().get(position).getSite_id());
    }
}
