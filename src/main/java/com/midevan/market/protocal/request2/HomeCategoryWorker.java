/*
 * Loads the home-page categories by POST to AppConfig.teamCategoryUrl and decodes them into a
 * HomeCategoryBean. A parse failure is printed and becomes null.
 */
package com.midevan.market.protocal.request2;

import com.midevan.market.bean.HomeCategoryBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 首页分类协议
 */
public class HomeCategoryWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.teamCategoryUrl;
    }

    @Override
    public Object parseResponse(String json) {

        // Gson returns null for a null body, so that case also ends in null.
        try {
            return gson.fromJson(json, HomeCategoryBean.class);
        } catch (Exception e) {
            // 服务器数据格式有问题
            e.printStackTrace();
        }
        return null;
    }

}
