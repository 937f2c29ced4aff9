/*
 * Worker that UserRequestFactory returns for TYPE_SMS_CODE (code 8). Its reply has the same
 * CommonBean shape as the bind-phone, save-info and head-image workers.
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.bean.CommonBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

/**
 * Posts to AppConfig.getSmsUrl and parses the reply into a CommonBean.
 */
public class SmsCodeRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.getSmsUrl;
	}

	@Override
	public Object parseResponse(String response) {
		CommonBean bean = null;
		// A reply that fails to parse yields null after a printed stack trace. The caught
		// exception is not passed on.
		try {
			bean = gson.fromJson(response, CommonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
