/*
 * Posts to AppConfig.userLoginUrl and maps the reply onto a UserBean; UserFactory builds it for
 * TYPE_PASSWORD_LOGIN, code 0.
 */
package com.midevan.market.protocal.account;

import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class PasswordLoginWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.userLoginUrl;
    }

    /**
     * Returns the UserBean typed as Object, so callers cast it; a malformed reply throws instead
     * of returning null.
     */
    @Override
    public Object parseResponse(String strResponse) {
        return gson.fromJson(strResponse, UserBean.class);
    }

}
