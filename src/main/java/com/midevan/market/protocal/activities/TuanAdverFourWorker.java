/*
 * Describes the advert request. It is posted to AppConfig.tuanAdverFourAdsUrl, and the reply is
 * decoded into the same ActivitiesBean type as the activity list.
 */
package com.midevan.market.protocal.activities;

import com.midevan.market.bean.ActivitiesBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 广告的请求
 */
public class TuanAdverFourWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.tuanAdverFourAdsUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        // A parse exception leaves this null, which sends the callback to failure().
        ActivitiesBean tuanAdverBean = null;
        try {
            tuanAdverBean = gson.fromJson(jsonStr, ActivitiesBean.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return tuanAdverBean;
    }
}
