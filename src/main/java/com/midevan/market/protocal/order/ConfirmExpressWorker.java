/*
 * Confirms an order's delivery by POST to AppConfig.confirmOrderUrl and reads the reply as a
 * ConfirmExpressBean. A malformed reply makes Gson throw to the caller.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.bean.ConfirmExpressBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 订单详情状态确认协议
 */
public class ConfirmExpressWorker extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.confirmOrderUrl;
    }

    @Override
    public Object parseResponse(String json) {
        return gson.fromJson(json, ConfirmExpressBean.class);
    }

}
