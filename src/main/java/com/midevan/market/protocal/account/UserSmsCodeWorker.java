/*
 * Posts to AppConfig.sendRegCodeUrl and parses a CommonBean; UserFactory builds it for both
 * TYPE_SEND_CODE and TYPE_VERIFY_CODE.
 */
package com.midevan.market.protocal.account;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class UserSmsCodeWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.sendRegCodeUrl;
    }

    /**
     * Uncaught Gson errors propagate to the caller.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, CommonBean.class);
    }
}
