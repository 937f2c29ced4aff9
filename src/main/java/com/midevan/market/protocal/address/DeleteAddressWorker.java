/*
 * Describes the delete-address request, posted to AppConfig.deleteAddressUrl. Its reply is read
 * with org.json and reduced to the boolean "done" field.
 */
package com.midevan.market.protocal.address;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAddressWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.deleteAddressUrl;
    }

    @Override
    public Object parseResponse(String jsonStr) {
        // Starting at false means an unreadable reply or a missing done field gives false, not
        // null, so the result still reaches success().
        Boolean deleteSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            deleteSuccess = jsonObject.getBoolean("done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deleteSuccess;
    }
}
