/*
 * Sends a GET to AppConfig.teamCatBoxUrl and hands back the reply body as an unparsed String;
 * ProductFactory builds it for TYPE_PRODUCT_RAW (3).
 */
package com.midevan.market.protocal.product;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class ProductRawWorker extends JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.get;
    }

    @Override
    public String getUrl() {
        return AppConfig.teamCatBoxUrl;
    }

    @Override
    public Object parseResponse(String strResponse) {
        return strResponse;
    }
}
