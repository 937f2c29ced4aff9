package com.midevan.market.protocal.fallback;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.collect.CollectFactory;

import java.util.Map;

public abstract class FallbackRequest extends BaseProtocol {
    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        // Builds a CollectFactory from the collect package, not the NullFactory in this package.
        return new CollectFactory(requestType, requestParams);
    }
}
