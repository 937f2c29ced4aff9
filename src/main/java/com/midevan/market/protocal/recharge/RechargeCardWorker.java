/*
 * Posts to AppConfig.rechargeBalanceUrl and parses a RechargeCardBean; RechargeFactory builds it
 * for TYPE_RECHARGE_CARD (1).
 */
package com.midevan.market.protocal.recharge;

import com.midevan.market.bean.RechargeCardBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.IBaseWorker;
import com.midevan.market.protocal.base.JsonWorker;

public class RechargeCardWorker extends JsonWorker {
    @Override
    public IBaseWorker.MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.rechargeBalanceUrl;
    }

    /**
     * Exceptions from Gson are printed and swallowed, so a bad reply comes back as null and
     * callers must check for it.
     */
    @Override
    public Object parseResponse(String strResponse) {
        try {
            return gson.fromJson(strResponse, RechargeCardBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
