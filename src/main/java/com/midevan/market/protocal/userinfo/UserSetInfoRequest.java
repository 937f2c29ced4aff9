/*
 * Declares a POST to AppConfig.getUserInfoUrl and parses the reply into a UserSetInfoBean.
 * UserRequestFactory builds it for TYPE_USER_SET_INFO (code 6).
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.bean.UserSetInfoBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class UserSetInfoRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.getUserInfoUrl;
	}

	@Override
	public Object parseResponse(String response) {
		UserSetInfoBean userSetInfoBean = null;
		// Exceptions from gson are printed and swallowed, so malformed replies come back as null
		// instead of failing the request.
		try {
			userSetInfoBean =  gson.fromJson(response, UserSetInfoBean.class);
		}catch (Exception e){
            e.printStackTrace();
        }
		return userSetInfoBean;
	}
}
