/*
 * Loads one order's details by POST to AppConfig.orderDetailUrl and decodes them into an
 * OrderDetailBean. It returns null for an empty body or malformed JSON.
 */
package com.midevan.market.protocal.order;

import com.google.gson.Gson;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 订单详情协议
 */
public class OrderDetailWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        // 实际网络访问路径
        return AppConfig.orderDetailUrl;
    }

    @Override
    public Object parseResponse(String json) {
        Object object = null;
        // 判断数据是否有效
        if (json != null && json.length() > 0) {
            // Creates a Gson on first use if the inherited field is still null, so parsing works
            // however JsonWorker left it.
            if (gson == null) {
                gson = new Gson();
            }
            try {
                object = gson.fromJson(json, OrderDetailBean.class);
            } catch (Exception e) {
                // 服务器数据格式有问题
                e.printStackTrace();
            }
        }
        return object;
    }
}
