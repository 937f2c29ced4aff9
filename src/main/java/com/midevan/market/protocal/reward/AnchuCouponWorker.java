/*
 * Posts to the configured quanListUrl and parses the reply with Gson into an AnchuCouponBean.
 */
package com.midevan.market.protocal.reward;

import com.midevan.market.bean.AnchuCouponBean;
import com.midevan.market.config.AppConfig;

/**
 * 下单所使用的优惠券
 */

public class AnchuCouponWorker extends com.midevan.market.protocal.base.JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.quanListUrl;
    }

    @Override
    public Object parseResponse(String result) {
        AnchuCouponBean anchuCouponBean = null;

        // Parse failures are printed and swallowed, leaving null as the result, so callers must be
        // ready for a null bean.
        try {
            anchuCouponBean = gson.fromJson(result, AnchuCouponBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return anchuCouponBean;
    }
}
