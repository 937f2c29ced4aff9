/*
 * Saves an order by POST to AppConfig.putOrderUrl and returns the reply string untouched, the same
 * handling CreateOrderWorker uses.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 保存订单协议
 */
public class PutOrderWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.putOrderUrl;
    }

    @Override
    public Object parseResponse(String json) {

        return json;
    }

}
