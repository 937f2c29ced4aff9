/*
 * Hooks the user-info requests into BaseProtocol by returning a UserRequestFactory for each type
 * and parameter map. The class is left abstract for subclasses.
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.protocal.base.BaseProtocol;
import com.midevan.market.protocal.base.BaseProtocolFactory;

import java.util.Map;

public abstract class UserFactoryProvider extends BaseProtocol {

	@Override
	protected BaseProtocolFactory createFactory(int type, Map<String, String> params) {
		return new UserRequestFactory(type, params);
	}

}
