/*
 * Posts to the configured isSetStationUrl and parses the reply into a SiteLocationBean.
 */
package com.midevan.market.protocal.site;

import com.midevan.market.bean.SiteLocationBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 设置站点
 */

public class SiteLocationWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.isSetStationUrl;
    }

    @Override
    public Object parseResponse(String result) {
        SiteLocationBean siteLocationBean = null;

        // Any exception during parsing is printed and dropped, so the caller gets null for a
        // malformed or unparseable body.
        try {
            siteLocationBean = gson.fromJson(result, SiteLocationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return siteLocationBean;
    }
}
