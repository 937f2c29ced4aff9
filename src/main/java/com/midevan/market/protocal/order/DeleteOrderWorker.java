/*
 * Deletes an order by POST to AppConfig.deleteOrderUrl and reduces the reply to its boolean done
 * field.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除订单协议
 */
public class DeleteOrderWorker extends JsonWorker {


    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.deleteOrderUrl;
    }

    @Override
    public Object parseResponse(String json) {
        // Null here means the reply was not a JSON object or had no usable done value. Callers
        // therefore see three outcomes: true, false or null.
        Boolean done = null;
        try {
            JSONObject obj = new JSONObject(json);
            done = obj.getBoolean("done");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return done;
    }

}
