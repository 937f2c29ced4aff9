/*
 * Posts to the configured useQuanUrl and parses the JSON reply with Gson into an
 * AnchuCouponResBean.
 */
package com.midevan.market.protocal.reward;

import com.midevan.market.bean.AnchuCouponResBean;
import com.midevan.market.config.AppConfig;

/**
 * 使用优惠券后所获得的响应信息
 */

public class AnchuCouponResWorker extends com.midevan.market.protocal.base.JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.useQuanUrl;
    }

    @Override
    public Object parseResponse(String result) {
        AnchuCouponResBean anchuCouponResBean = null;

        // If Gson throws on malformed input, the stack trace is printed and null is returned, so
        // callers must handle a null result.
        try {
            anchuCouponResBean = gson.fromJson(result, AnchuCouponResBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return anchuCouponResBean;
    }
}
