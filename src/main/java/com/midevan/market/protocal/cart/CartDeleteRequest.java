/*
 * Declares a POST to AppConfig.cartDelUrl and reduces the JSON reply to the single boolean held in
 * its "done" field.
 */
package com.midevan.market.protocal.cart;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

import org.json.JSONException;
import org.json.JSONObject;

public class CartDeleteRequest extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.cartDelUrl;
    }

    @Override
    public Object parseResponse(String response) {
        JSONObject object = null;
        // Starts false, so a reply that is not a JSON object, or that lacks a boolean "done",
        // yields false after the stack trace is printed.
        boolean flag = false;
        try {
            object = new JSONObject(response);
            flag = object.getBoolean("done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
