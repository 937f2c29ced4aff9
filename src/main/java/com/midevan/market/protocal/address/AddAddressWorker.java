/*
 * Describes the add-address request, posted to AppConfig.addAddressUrl, whose reply is decoded
 * into a DoneBean.
 */
package com.midevan.market.protocal.address;

import com.midevan.market.bean.DoneBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 向服务器添加地址的请求
 */
public class AddAddressWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.addAddressUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        // On a parse exception the result is Boolean false, not null, so the callbacks pass it to
        // success(). Callers must therefore check the result's type.
        Boolean saveSuccess = false;
        try {
            return gson.fromJson(jsonStr, DoneBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveSuccess;
    }
}
