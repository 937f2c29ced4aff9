/*
 * Creates an order by POST to AppConfig.createOrderUrl. The reply string is returned as is,
 * leaving all parsing to the caller.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 创建订单协议
 */
public class CreateOrderWorker extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        // 实际网络访问路径
        return AppConfig.createOrderUrl;
    }

    @Override
    public Object parseResponse(String json) {

        return json;

    }

}
