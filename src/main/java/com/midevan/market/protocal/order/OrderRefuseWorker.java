/*
 * Requests a refund on an order by POST to AppConfig.refundOrderUrl and reads the reply as an
 * OrderRefuseBean. Malformed JSON makes Gson throw to the caller.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.bean.OrderRefuseBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 订单详情放弃协议
 */
public class OrderRefuseWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.refundOrderUrl;
    }

    @Override
    public Object parseResponse(String json) {
        return gson.fromJson(json, OrderRefuseBean.class);
    }

}
