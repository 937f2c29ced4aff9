/*
 * Checks that a string is an 11-digit mainland mobile number.
 */
package com.midevan.market.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验：11 位，以 1 开头，第二位 3-9。
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        // Null returns false. "13812345678" matches; "12812345678" does not.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
