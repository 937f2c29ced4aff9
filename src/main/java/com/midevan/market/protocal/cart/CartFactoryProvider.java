/*
 * Ties BaseProtocol to the cart requests by supplying a CartRequestFactory built from the request
 * type and parameter map. The class stays abstract for subclasses.
 */
package com.midevan.market.protocal.cart;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class CartFactoryProvider extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> params) {
        return new CartRequestFactory(type, params);
    }
}
