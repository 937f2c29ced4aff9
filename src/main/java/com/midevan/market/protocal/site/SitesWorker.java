/*
 * Fetches the site list with a GET, the only GET among these workers, from the configured
 * showStationUrl, and parses the JSON into a SitesBean.
 */
package com.midevan.market.protocal.site;

import com.midevan.market.bean.SitesBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 获取站点列表的Worker
 */

public class SitesWorker extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.get;
    }

    @Override
    public String getUrl() {
        return AppConfig.showStationUrl;
    }

    @Override
    public Object parseResponse(String result) {
        SitesBean sitesBean = null;

        // Unlike the other workers, a failed parse here is neither printed nor rethrown.
        try {
            sitesBean = gson.fromJson(result, SitesBean.class);

        } catch (Exception e) {
            // 解析失败时返回null
        }

        return sitesBean;


    }
}
