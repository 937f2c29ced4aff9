/*
 * Declares a POST to AppConfig.payListUrl and parses the reply into a BillBean. UserRequestFactory
 * builds it for TYPE_BILL (code 4).
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.bean.BillBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class BillRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.payListUrl;
	}

	@Override
	public Object parseResponse(String response) {
		BillBean bill = null;
		// Any parse exception is printed and swallowed, so a malformed reply comes back as null
		// and callers must check for it.
		try {
			bill = gson.fromJson(response, BillBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bill;

	}
}
