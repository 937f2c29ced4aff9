package com.midevan.market.protocal.order2;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to payOrderUrl. The result is the "data" object only when "done" is true.
 */
public class OrderSubmitWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.payOrderUrl;
    }

    @Override
    public Object parseResponse(String strResponse) {
        JSONObject data = null;
        try {
            // Malformed JSON, or a missing "done" or "data" key, throws JSONException. That is
            // caught below and yields null.
            JSONObject reply = new JSONObject(strResponse);
            Boolean done = reply.getBoolean("done");
            // When done is false, data stays null, so callers see a server refusal the same
            // way as a parse failure.
            if (done) {
                data = reply.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
