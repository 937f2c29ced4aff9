/*
 * Fetches the collection list by POST to AppConfig.showCollectUrl and maps the reply to a
 * ProductsListBean. It returns null instead of throwing when the body is empty or cannot be
 * parsed.
 */
package com.midevan.market.protocal.collect;

import com.google.gson.Gson;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 收藏列表协议
 */
public class ProductsListWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        // 实际网络访问路径
        return AppConfig.showCollectUrl;
    }

    @Override
    public Object parseResponse(String json) {
        // Stays null for a null or empty body and when Gson fails, so callers must check for null.
        Object object = null;
        // 判断数据是否有效
        if (json != null && json.length() > 0) {
            if (gson == null) {
                gson = new Gson();
            }
            try {
                object = gson.fromJson(json, ProductsListBean.class);
            } catch (Exception e) {
                // 服务器数据格式有问题
                e.printStackTrace();
            }
        }
        return object;
    }

}
