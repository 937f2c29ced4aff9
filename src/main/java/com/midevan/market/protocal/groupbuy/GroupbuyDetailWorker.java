/*
 * Requests one promotion's details by POST to AppConfig.activeDetailUrl and decodes the reply into
 * a GroupbuyDetailbean.
 */
package com.midevan.market.protocal.groupbuy;

import com.midevan.market.bean.GroupbuyDetailbean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 活动详情协议
 */
public class GroupbuyDetailWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.activeDetailUrl;
    }

    @Override
    public Object parseResponse(String json) {

        // There is no empty-body check here. Gson yields null for a null body, and any parse
        // exception is printed and also ends in null.
        try {
            return gson.fromJson(json, GroupbuyDetailbean.class);
        } catch (Exception e) {
            // 服务器数据格式有问题
            e.printStackTrace();
        }
        return null;
    }

}
