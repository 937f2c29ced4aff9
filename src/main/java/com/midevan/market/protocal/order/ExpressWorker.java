/*
 * Looks up delivery tracking by POST to AppConfig.deliveryUrl and decodes the reply into an
 * ExpressBean. Gson errors on malformed JSON reach the caller uncaught.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.bean.ExpressBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 快递协议
 */
public class ExpressWorker extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.deliveryUrl;
    }

    @Override
    public Object parseResponse(String json) {
        return gson.fromJson(json, ExpressBean.class);
    }

}
