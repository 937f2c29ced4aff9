/*
 * Describes the add-to-cart call for the shared JSON worker base. It declares a POST to
 * AppConfig.cartAddUrl and parses the reply into an AddToShoppingCartBean through the inherited
 * gson.
 */
package com.midevan.market.protocal.cart;

import com.midevan.market.bean.AddToShoppingCartBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class AddToCartRequest extends JsonWorker {

    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return AppConfig.cartAddUrl;
    }

    @Override
    public Object parseResponse(String response) {
        // Nothing is caught here, so a malformed reply raises gson's exception to the caller.
        return gson.fromJson(response, AddToShoppingCartBean.class);
    }
}
