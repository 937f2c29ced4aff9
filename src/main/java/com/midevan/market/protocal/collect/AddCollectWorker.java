/*
 * Describes one request: a POST to AppConfig.addCollectUrl whose reply the inherited gson turns
 * into a CommonBean. Malformed JSON makes Gson throw to the caller.
 */
package com.midevan.market.protocal.collect;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 收藏协议
 */
public class AddCollectWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.addCollectUrl;
    }

    @Override
    public Object parseResponse(String json) {

        return gson.fromJson(json, CommonBean.class);
    }

}
