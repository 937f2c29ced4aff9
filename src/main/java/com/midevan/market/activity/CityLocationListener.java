/*
 * Turns a located city name into a site name and, when one is found, starts a site location lookup
 * whose callback updates the activity.
 */
package com.midevan.market.activity;

import com.midevan.market.protocal.site.SitesFactory;
import com.midevan.market.utils.LocationUtil;

import java.util.HashMap;
import java.util.Map;

class CityLocationListener extends LocationUtil {
    final CityListActivity activity;

    CityLocationListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override public void cityName(String name) {
        activity.locationUtil.stop();
        String sitesName = null;
        Map<String, String> map = new HashMap<>();
        // A name containing 区 gets no site name. Otherwise the text before the first 县 is used, or
        // else the text before the first 市, so "AB市" yields "AB". A name with none of these starts
        // no request.
        if (!name.contains("区")) {
            if (name.contains("县")) {
                sitesName = name.substring(0, name.indexOf("县"));
            } else if (name.contains("市")) {
                sitesName = name.substring(0, name.indexOf("市"));
            }
        }
        if(sitesName != null){
            map.put(SitesFactory.sitesTag, sitesName);
            new SiteLocationCallback(this, SitesFactory.siteLocationType, map).getData();
        }
    }
}
