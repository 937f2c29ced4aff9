/*
 * Handles the lookup of the site that matches the located city name. When a site comes back, the
 * location button on CityListActivity shows its name and gets a click listener that opens it.
 * Otherwise failure runs, which does nothing, so the button keeps its earlier text and listener.
 */
package com.midevan.market.activity;

import com.midevan.market.bean.SiteLocationBean;
import com.midevan.market.protocal.site.SitesRequest;

import java.util.Map;

class SiteLocationCallback extends SitesRequest {
    final CityLocationListener locationListener;

    SiteLocationCallback(CityLocationListener locationListener, int requestType,
                         Map<String, String> args) {
        super(requestType, args);
        this.locationListener = locationListener;
    }

    @Override protected void failure(int requestType) {

    }

    @Override protected void start(int requestType) {

    }

    @Override protected void success(int requestType, Object result) {
        SiteLocationBean bean = (SiteLocationBean) result;
        if (bean.done && bean.data != null) {
            // 在指定站点范围内
            locationListener.activity.locationButton.setText(bean.data.getSite_name());
            locationListener.activity.locationButton.setOnClickListener(new SiteClickListener(this, bean));
        } else {
            failure(requestType);
        }
    }
}
