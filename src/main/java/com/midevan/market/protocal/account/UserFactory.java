package com.midevan.market.protocal.account;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * The type codes run 0 to 7. TYPE_USER_INFO is 0, so a default int field of 0 selects
 * UserInfoWorker rather than null.
 */
public class UserFactory extends BaseProtocolFactory {
    public static final int TYPE_SEND_CODE = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_ACCOUNT = 3;
    public static final int TYPE_BIND = 4;
    public static final int TYPE_REGISTER = 5;
    public static final int TYPE_VERIFY_CODE = 6;
    public static final int TYPE_PASSWORD = 7;

    public static final int TYPE_USER_INFO = 0;

    public static String MODULE_KEY = "m";
    public static String CONTROLLER_KEY = "c";
    public static String PARAM_KEY = "p";
    public static String USER_KEY = "u";
    public static String INVITE_CODE_KEY = "invite_code";
    public static String CODE_KEY = "code";
    public static String PHONE_NUMBER_KEY = "phonenumber";
    public static String PASSWORD_KEY = "password";
    public static String ACCOUNT_KEY = "account";
    public static String PASSWORD_OR_CODE_KEY = "passwordOrCode";
    public static String TYPE_KEY = "type";
    public static String CODE_TYPE_KEY = "codeType";

    /**
     * Shared string values for request parameters such as TYPE_KEY or CODE_TYPE_KEY.
     */
    public static String VALUE_ONE = "1";
    public static String VALUE_TWO = "2";

    public UserFactory(int type, Map paramsMap) {
        super(type, paramsMap);
    }

    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        // TYPE_SEND_CODE and TYPE_VERIFY_CODE both build UserSmsCodeWorker, so both hit
        // sendRegCodeUrl. The two differ only by the parameters the caller supplies. Unknown types
        // return null.
        switch (type) {
            case TYPE_REGISTER:
                worker = new UserRegisterWorker();
                break;
            case TYPE_LOGIN:
                worker = new UserLoginWorker();
                break;
            case TYPE_VERIFY_CODE:
                worker = new UserSmsCodeWorker();
                break;
            case TYPE_PASSWORD:
                worker = new UserPasswordWorker();
                break;
            case TYPE_ACCOUNT:
                worker = new UserAccountWorker();
                break;
            case TYPE_BIND:
                worker = new UserBindWorker();
                break;
            case TYPE_SEND_CODE:
                worker = new UserSmsCodeWorker();
                break;
            case TYPE_USER_INFO:
                worker = new UserInfoWorker();
                break;
        }
        return worker;
    }
}
