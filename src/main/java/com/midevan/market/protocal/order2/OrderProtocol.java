/*
 * Abstract order protocol that passes its type and parameter map to a new OrderFactory, whose
 * createWorker knows only codes 1 and 2.
 */
package com.midevan.market.protocal.order2;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class OrderProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> paramsMap) {
        return new OrderFactory(type, paramsMap);
    }
}
