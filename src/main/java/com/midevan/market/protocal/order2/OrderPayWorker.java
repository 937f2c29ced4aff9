/*
 * Posts to AppConfig.rechargePayUrl and parses a CommonBean; OrderFactory builds it for TYPE_PAY
 * (2).
 */
package com.midevan.market.protocal.order2;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class OrderPayWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return IBaseWorker.MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.rechargePayUrl;
    }

    /**
     * Any exception during parsing is printed and swallowed, so callers get null for a bad reply
     * and must check for it before using the result.
     */
    @Override
    public Object parseResponse(String strResponse) {
        try {
            return gson.fromJson(strResponse, CommonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
