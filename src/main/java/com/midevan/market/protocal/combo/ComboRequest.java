/*
 * Abstract request base whose factory is always a ComboFactory built from the given request type
 * and parameter map.
 */
package com.midevan.market.protocal.combo;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 请求包裹的
 */

public abstract class ComboRequest extends BaseProtocol {
    public ComboRequest(int requestType, Map<String, String> requestParams) {
        super(requestType, requestParams);
    }

    public ComboRequest() {

    }



    @Override
    protected BaseProtocolFactory createFactory(int requestType, Map<String, String> requestParams) {
        ComboFactory factory = null;

        // Any exception from constructing the factory is printed and swallowed, so this method
        // then returns null instead of propagating the failure.
        try {
            factory = new ComboFactory(requestType, requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return factory;
    }
}
