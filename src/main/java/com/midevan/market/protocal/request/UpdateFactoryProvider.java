/*
 * Supplies an UpdateRequestFactory to BaseProtocol, passing the request type and parameter map
 * unchanged. The class stays abstract for callers to subclass.
 */
package com.midevan.market.protocal.request;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class UpdateFactoryProvider extends BaseProtocol {

    @Override
	protected BaseProtocolFactory createFactory(int type, Map<String, String> params) {
		return new UpdateRequestFactory(type, params);
	}

}
