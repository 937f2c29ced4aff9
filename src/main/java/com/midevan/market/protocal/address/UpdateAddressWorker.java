/*
 * Describes the update-address request, posted to AppConfig.updateAddressUrl, whose reply is
 * reduced to the boolean done field through org.json.
 */
package com.midevan.market.protocal.address;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新地址的请求
 */
public class UpdateAddressWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.updateAddressUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        // Starting at null makes a bad reply or an absent done field reach failure(), while a
        // server answer of false is passed to success().
        Boolean updateSuccess = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            updateSuccess = jsonObject.getBoolean("done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return updateSuccess;
    }
}
