// Stand-in for the WeChat SDK WXAPIFactory. WeChat is not installed here, so the IWXAPI it makes
// answers as the real one then does: registerApp and sendReq return false (nothing is paid) and
// getWXAppSupportAPI returns 0. sendReq still keeps the request (getLastSentReq(), for a test).
// registerApp registers the app id with an installed WeChat (getRegisteredAppId(), for a test).
// Only a test may make it answer as an installed WeChat through setTestWXAppInstalled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The API level of a WeChat that can pay (the level WechatPayUtils.check asks for). */
    private static final int PAY_SUPPORTED_SDK_INT = 570425345;

    private static boolean testWXAppInstalled;
    private static PayReq lastSentReq;
    private static String registeredAppId;

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Both arguments are ignored here, unlike the SDK, whose IWXAPI keeps the app id it was
        // made with.
        return new StandInWXAPI();
    }

    public static synchronized PayReq getLastSentReq() {
        return lastSentReq;
    }

    /** The app id that an installed WeChat has registered, or null. */
    public static synchronized String getRegisteredAppId() {
        return registeredAppId;
    }

    /**
     * For tests only: true makes the API answer as an installed WeChat that can pay. A WeChat
     * installed afresh (or removed) holds no registered app.
     */
    public static synchronized void setTestWXAppInstalled(boolean installed) {
        testWXAppInstalled = installed;
        registeredAppId = null;
    }

    private static synchronized boolean wxAppInstalled() {
        return testWXAppInstalled;
    }

    private static class StandInWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            synchronized (WXAPIFactory.class) {
                if (testWXAppInstalled) {
                    registeredAppId = appId;
                }
                return testWXAppInstalled;
            }
        }

        @Override
        public boolean sendReq(PayReq req) {
            synchronized (WXAPIFactory.class) {
                lastSentReq = req;
            }
            return wxAppInstalled();
        }

        @Override
        public int getWXAppSupportAPI() {
            return wxAppInstalled() ? PAY_SUPPORTED_SDK_INT : 0;
        }
    }
}
