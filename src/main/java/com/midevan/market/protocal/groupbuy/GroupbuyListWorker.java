/*
 * Fetches the promotion list by POST to AppConfig.teamTuanUrl and decodes it into a Groupbuybean.
 * It returns null when Gson throws or the body is null.
 */
package com.midevan.market.protocal.groupbuy;

import com.midevan.market.bean.Groupbuybean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 促销活动列表协议
 */
public class GroupbuyListWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.teamTuanUrl;
    }

    @Override
    public Object parseResponse(String json) {

        try {
            return gson.fromJson(json, Groupbuybean.class);
        } catch (Exception e) {
            // 服务器数据格式有问题
            e.printStackTrace();
        }
        // Reached only after a caught parse failure.
        return null;
    }

}
