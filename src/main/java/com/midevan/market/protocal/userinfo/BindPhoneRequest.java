/*
 * Worker for the bind-phone call in the user-info requests. UserRequestFactory creates it for
 * TYPE_BIND_PHONE (code 9).
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * Posts to AppConfig.bindPhoneUrl and parses the reply into a CommonBean.
 */
public class BindPhoneRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.bindPhoneUrl;
	}

	@Override
	public Object parseResponse(String response) {
		CommonBean bean = null;
		// Every exception from gson is caught, so a malformed or unexpected reply reaches the
		// caller as null rather than as an error.
		try {
			bean = gson.fromJson(response, CommonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
