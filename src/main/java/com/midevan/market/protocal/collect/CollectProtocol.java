package com.midevan.market.protocal.collect;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 收藏Protocol
 */
public abstract class CollectProtocol extends BaseProtocol {

    /**
     * A new factory is made on each call, and data is passed to it unchanged.
     */
    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> data) {
        // Requests from this protocol resolve their type codes through CollectFactory only.
        return new CollectFactory(type, data);
    }
}
