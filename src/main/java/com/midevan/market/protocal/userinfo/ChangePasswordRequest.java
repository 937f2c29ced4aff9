/*
 * Worker that UserRequestFactory returns for TYPE_CHANGE_PASSWORD (code 3). It parses replies the
 * same way as the other user-info workers: catch, print and return null.
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.bean.ChangePasswordBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * Posts to AppConfig.changePasswordUrl and parses the reply into a ChangePasswordBean.
 */
public class ChangePasswordRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.changePasswordUrl;
	}

	@Override
	public Object parseResponse(String response) {
		ChangePasswordBean bean = null;
		// A parse failure prints its stack trace and leaves bean null, and parseResponse then
		// returns that null.
		try {
			bean = gson.fromJson(response, ChangePasswordBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
