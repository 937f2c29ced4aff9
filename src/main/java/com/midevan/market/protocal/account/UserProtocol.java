/*
 * Abstract account protocol that passes its type and parameter map to a new UserFactory, so the
 * type is read as a UserFactory TYPE_ code.
 */
package com.midevan.market.protocal.account;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class UserProtocol extends BaseProtocol {

    @Override
    protected BaseProtocolFactory createFactory(int type, Map<String, String> paramsMap) {
        return new UserFactory(type, paramsMap);
    }

}
