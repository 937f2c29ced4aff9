/*
 * Declares a POST to AppConfig.cartShowUrl and parses the reply into a NewShoppingcartBean with
 * the inherited gson. Parse errors propagate because nothing is caught.
 */
package com.midevan.market.protocal.cart;

import com.midevan.market.bean.NewShoppingcartBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class NewCartRequest extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.cartShowUrl;
    }

    @Override
    public Object parseResponse(String response) {
        return gson.fromJson(response, NewShoppingcartBean.class);
    }

}
