/*
 * Makes every comment request resolve its type code through EvaluateFactory, passing along the
 * caller's type and data map.
 */
package com.midevan.market.protocal.comments;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 定义协议
 */
public abstract class EvaluateProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> data) {
        return new EvaluateFactory(type, data);
    }
}
