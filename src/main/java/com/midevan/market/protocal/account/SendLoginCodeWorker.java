/*
 * Requests a login code for UserFactory's TYPE_SEND_LOGIN_CODE (2), apart from UserSmsCodeWorker,
 * which the factory uses for codes 1 and 6 and which targets sendRegCodeUrl instead.
 */
package com.midevan.market.protocal.account;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * Posts to sendLoginCodeUrl and returns a CommonBean.
 */
public class SendLoginCodeWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.sendLoginCodeUrl;
    }

    /**
     * Parse failures are not caught, so the caller sees the Gson exception.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, CommonBean.class);
    }
}
