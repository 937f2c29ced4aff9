/*
 * Maps an account request type code to the worker that carries its URL, HTTP method and reply
 * type, and holds the string key constants callers share. UserProtocol hands its type and
 * parameter map to a new instance of this factory, and createWorker then picks one of the account
 * workers by code. Codes 1 and 6 share UserSmsCodeWorker, so both reach the same URL.
 */
package com.midevan.market.protocal.account;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

/**
 * The type codes run 0 to 7. TYPE_PASSWORD_LOGIN is 0, so a default int field of 0 selects
 * PasswordLoginWorker rather than null.
 */
public class UserFactory extends BaseProtocolFactory {
    public static final int TYPE_SEND_CODE = 1;
    public static final int TYPE_SEND_LOGIN_CODE = 2;
    public static final int TYPE_REGISTER_ACCOUNT = 3;
    public static final int TYPE_SMS_LOGIN = 4;
    public static final int TYPE_CHECK_MOBILE = 5;
    public static final int TYPE_VERIFY_CODE = 6;
    public static final int TYPE_RESET_PASSWORD = 7;

    public static final int TYPE_PASSWORD_LOGIN = 0;

    /**
     * These keys are static but not final, so an assignment anywhere changes the value for every
     * later reader.
     */
    public static String MOBILE_KEY = "m";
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
     * Values of TYPE_KEY for a login: by password or by SMS code.
     */
    public static String LOGIN_BY_PASSWORD = "1";
    public static String LOGIN_BY_SMS = "2";

    /**
     * Accepts a raw Map while UserProtocol passes a Map<String, String>; both arguments go
     * straight to the base constructor.
     */
    public UserFactory(int type, Map paramsMap) {
        super(type, paramsMap);
    }

    /**
     * Returns null for any code outside 0 to 7, e.g. 8 or -1, since there is no default branch.
     * Each call builds a new worker instance.
     */
    @Override
    protected IBaseWorker createWorker(int type) {
        IBaseWorker worker = null;
        switch (type) {
            case TYPE_CHECK_MOBILE:
                worker = new CheckMobileWorker();
                break;
            case TYPE_SEND_LOGIN_CODE:
                worker = new SendLoginCodeWorker();
                break;
            // Code 6 builds the same worker as code 1 below, so verifying and sending a code both
            // post to sendRegCodeUrl.
            case TYPE_VERIFY_CODE:
                worker = new UserSmsCodeWorker();
                break;
            case TYPE_RESET_PASSWORD:
                worker = new ResetPasswordWorker();
                break;
            case TYPE_REGISTER_ACCOUNT:
                worker = new RegisterWorker();
                break;
            case TYPE_SMS_LOGIN:
                worker = new SmsLoginWorker();
                break;
            case TYPE_SEND_CODE:
                worker = new UserSmsCodeWorker();
                break;
            case TYPE_PASSWORD_LOGIN:
                worker = new PasswordLoginWorker();
                break;
        }
        return worker;
    }
}
