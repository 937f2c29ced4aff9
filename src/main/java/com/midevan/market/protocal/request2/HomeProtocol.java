/*
 * Resolves every home-page request's type code through HomeFactory, passing the caller's data map
 * along unchanged.
 */
package com.midevan.market.protocal.request2;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 定义协议
 */
public abstract class HomeProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> data) {
        return new HomeFactory(type, data);
    }
}
