/*
 * Declares a POST to AppConfig.userCenterUrl and parses the reply into a UserBean.
 * UserRequestFactory builds it for TYPE_USER_INFO (code 1).
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.base.JsonWorker;

public class UserInfoRequest extends JsonWorker {

	@Override
	public MethodEnum getMethod() {
		return MethodEnum.post;
	}

	@Override
	public String getUrl() {
		return AppConfig.userCenterUrl;
	}

	@Override
	public Object parseResponse(String response) {

		UserBean userBean = null;
		// Parse errors are caught, so a null return means the reply could not be read.
		try {
			userBean =  gson.fromJson(response, UserBean.class);
		}catch (Exception e){
            e.printStackTrace();
        }

		return userBean;
	}
}
