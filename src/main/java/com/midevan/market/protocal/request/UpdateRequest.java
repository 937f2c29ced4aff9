/*
 * Declares a POST to AppConfig.thirdVersionUrl and parses the reply into an UpDataBean via the
 * inherited gson. Unlike the user-info workers, it does not catch a malformed reply.
 */
package com.midevan.market.protocal.request;

import com.midevan.market.bean.UpDataBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class UpdateRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.thirdVersionUrl;
	}

	@Override
	public Object parseResponse(String response) {

		return gson.fromJson(response, UpDataBean.class);
	}
}
