/*
 * Loads the home-page data by POST to AppConfig.teamWebUrl and decodes it into a HomeBean. Unlike
 * the sibling home workers, it lets parse errors reach the caller.
 */
package com.midevan.market.protocal.request2;

import com.midevan.market.bean.HomeBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 首页数据协议
 */
public class HomeWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.teamWebUrl;
    }

    @Override
    public Object parseResponse(String json) {

        return gson.fromJson(json, HomeBean.class);
    }

}
