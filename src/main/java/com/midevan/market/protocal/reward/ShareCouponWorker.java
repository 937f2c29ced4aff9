/*
 * Posts to the configured shareQuanUrl and parses the JSON reply into a CommonBean.
 */
package com.midevan.market.protocal.reward;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * 获取公共优惠券的Worker
 */

public class ShareCouponWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.shareQuanUrl;
    }

    @Override
    public Object parseResponse(String result) {
        CommonBean coupon = null;

        // A Gson exception is printed and swallowed, so malformed input yields null rather than a
        // thrown error.
        try {
            coupon = gson.fromJson(result, CommonBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return coupon;
    }
}
