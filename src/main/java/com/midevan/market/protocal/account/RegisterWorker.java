/*
 * Posts to AppConfig.userRegisterUrl and parses the reply into the same UserBean type the login
 * workers return; UserFactory builds it for TYPE_REGISTER_ACCOUNT (3).
 */
package com.midevan.market.protocal.account;

import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class RegisterWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.userRegisterUrl;
    }

    /**
     * No try/catch: a Gson parse failure propagates rather than yielding null.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, UserBean.class);
    }
}
