/*
 * Describes the activity-list request. It is posted to AppConfig.activeListUrl, and Gson decodes
 * the reply into an ActivitiesBean.
 */
package com.midevan.market.protocal.activities;

import com.midevan.market.bean.ActivitiesBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 获取活动列表的请求
 */
public class ActiveListWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.activeListUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        ActivitiesBean activitiesBean = null;
        try {
            activitiesBean = gson.fromJson(jsonStr, ActivitiesBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activitiesBean;
    }
}
