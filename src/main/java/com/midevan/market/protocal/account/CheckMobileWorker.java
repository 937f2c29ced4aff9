/*
 * Posts to AppConfig.checkMobileUrl and turns the reply into a CommonBean; UserFactory builds it
 * for TYPE_CHECK_MOBILE (5).
 */
package com.midevan.market.protocal.account;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class CheckMobileWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.checkMobileUrl;
    }

    /**
     * Gson parse errors are not caught here, so a malformed reply throws to whoever called
     * parseResponse.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, CommonBean.class);
    }
}
