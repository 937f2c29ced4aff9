/*
 * Declares a POST to AppConfig.updateUserUrl and is built for TYPE_UPDATE_USER (code 2).
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class UpdateUserRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.updateUserUrl;
	}

	@Override
	public Object parseResponse(String response) {
		// The reply body is never read, so any response, even an empty one, reports true.
		return true;
	}
}
