/*
 * Abstract recharge protocol that passes its type and parameter map to a new RechargeFactory,
 * where only type code 1 maps to a worker.
 */
package com.midevan.market.protocal.recharge;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class RechargeProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> paramsMap) {
        return new RechargeFactory(type, paramsMap);
    }
}
