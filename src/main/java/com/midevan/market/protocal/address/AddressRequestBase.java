package com.midevan.market.protocal.address;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class AddressRequestBase extends BaseProtocol {
    public AddressRequestBase() {
        super();
    }

    public AddressRequestBase(int type, Map<String, String> params) {
        super(type, params);
    }

    /**
     * Every address protocol builds its request through AddressFactory. Its type argument must be
     * one of the TYPE_ constants there.
     */
    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> params) {
        return new AddressFactory(type, params);
    }
}
