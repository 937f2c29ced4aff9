/*
 * Describes the set-default-address request, posted to AppConfig.setDefaultAddressUrl, whose reply
 * is reduced to the boolean done field.
 */
package com.midevan.market.protocal.address;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置默认地址的请求
 */
public class SetDefaultAddressWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.setDefaultAddressUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        // Starting at null means a malformed reply or a missing done field returns null, which the
        // callbacks route to failure(). A server answer of false still goes to success().
        Boolean setSuccess = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            setSuccess = jsonObject.getBoolean("done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return setSuccess;
    }
}
