/*
 * Loads the advert carousel by POST to AppConfig.tuanAdverIndexUrl and decodes it into a
 * ViewPagerBean. It returns null when the body is null or Gson throws.
 */
package com.midevan.market.protocal.request2;

import com.midevan.market.bean.ViewPagerBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 广告轮播协议
 */
public class ViewPagerWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.tuanAdverIndexUrl;
    }

    @Override
    public Object parseResponse(String json) {

        try {
            return gson.fromJson(json, ViewPagerBean.class);
        } catch (Exception e) {
            // 服务器数据格式有问题
            e.printStackTrace();
        }
        // Reached only after a caught parse failure, which is printed first.
        return null;
    }

}
