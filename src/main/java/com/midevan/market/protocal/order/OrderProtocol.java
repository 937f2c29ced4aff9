/*
 * Routes every order request's type code and data through OrderFactory, which picks the worker
 * that will run it.
 */
package com.midevan.market.protocal.order;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

/**
 * 定义协议
 */
public abstract class OrderProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> data) {
        return new OrderFactory(type, data);
    }
}
