/*
 * Fetches the order list by POST to AppConfig.orderListUrl into an OrderListBean. Its code matches
 * OrderListPagedWorker exactly.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.bean.OrderListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 我的订单列表协议
 */
public class OrderListWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        // 实际网络访问路径
        return AppConfig.orderListUrl;
    }

    @Override
    public Object parseResponse(String json) {
        // Starts null and is replaced only by a successful parse, so an empty body and bad JSON
        // both return null.
        Object object = null;
        // 判断数据是否有效
        if (json != null && json.length() > 0) {
            try {
                object = gson.fromJson(json, OrderListBean.class);
            } catch (Exception e) {
                // 服务器数据格式有问题
                e.printStackTrace();
            }
        }
        return object;
    }

}
