/*
 * Central switch for user-account requests. Each of the nine type codes selects a new worker that
 * supplies its URL, HTTP method and reply parser. The constructor forwards the type and the
 * parameter map to BaseProtocolFactory. The public KEY_ strings are declared here but this class
 * never reads them.
 */
package com.midevan.market.protocal.userinfo;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class UserRequestFactory extends BaseProtocolFactory {
	
	/**
	 * Codes run from 1 to 9 without gaps. Each code needs a matching case in createWorker, or that
	 * code quietly produces null.
	 */
	public static final int TYPE_USER_INFO = 1;

    public static final int TYPE_UPDATE_USER = 2;

	public static final int TYPE_CHANGE_PASSWORD = 3;

	public static final int TYPE_BILL = 4;

	public static final int TYPE_UPLOAD_HEAD_IMG = 5;

	public static final int TYPE_USER_SET_INFO = 6;

	public static final int TYPE_SAVE_USER_INFO = 7;

	public static final int TYPE_SMS_CODE = 8;

	public static final int TYPE_BIND_PHONE = 9;

	/**
	 * None of the KEY_ strings is final, so any code can reassign these names at run time.
	 */
	public static String KEY_UID = "uid";

	public static String KEY_PASSWORD = "password";

	public static String KEY_NEW_PASSWORD = "new_password";

	public static String KEY_HEAD_IMG = "headImg";

	public static String KEY_SEX = "sex";

	public static String KEY_BIRTHDAY = "birthday";

	public static String KEY_ACCOUNT = "account";

	public static String KEY_TYPE = "type";

	public static String KEY_CODE_TYPE = "codeType";

	public static String KEY_PHONE_NUMBER = "phonenumber";

	public static String KEY_CODE = "code";

	public UserRequestFactory(int type, Map map) {
		super(type, map);
	}

	@Override
	protected IBaseWorker createWorker(int type) {
		IBaseWorker request = null;
		// There is no default case, so a type outside 1 to 9 returns null. Each call creates a new
		// worker instance, so workers are never shared between requests.
		switch (type) {
		case TYPE_USER_INFO:
			request = new UserInfoRequest();
			break;

        case TYPE_UPDATE_USER:
            request = new UpdateUserRequest();
            break;

		case TYPE_CHANGE_PASSWORD:
			request = new ChangePasswordRequest();
			break;

		case TYPE_BILL:
			request = new BillRequest();
			break;

		case TYPE_UPLOAD_HEAD_IMG:
			request = new UploadHeadImgRequest();
			break;

		case TYPE_USER_SET_INFO:
			request = new UserSetInfoRequest();
			break;

		case TYPE_SAVE_USER_INFO:
			request = new SaveUserInfoRequest();
			break;

		case TYPE_SMS_CODE:
			request = new SmsCodeRequest();
			break;

		case TYPE_BIND_PHONE:
			request = new BindPhoneRequest();
			break;
		}
		
		return request;
	}

}
