/*
 * Abstract product protocol that passes its type and parameter map to a new ProductFactory, whose
 * createWorker knows codes 2 to 5 and 7.
 */
package com.midevan.market.protocal.product;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class ProductProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> paramsMap) {
        return new ProductFactory(type, paramsMap);
    }
}
