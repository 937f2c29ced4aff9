// Stand-in for the Alipay SDK PayTask (pays an order through the Alipay app). There is no Alipay
// app or account here: pay() keeps the order it was handed (getLastOrderInfo(), for a test) and
// answers unpaid, resultStatus 6001 (the user cancelled). Only a test may make it answer another
// status, e.g. 9000, through setTestResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String lastOrderInfo;
    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks in the real SDK, so callers run it off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is ignored; Alipay's SDK shows a loading view when it is true.
        String status;
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            status = testResultStatus;
        }
        if (status == null) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }

    /**
     * Whether this device has an Alipay account; none here.
     */
    public boolean checkAccountIfExist() {
        return false;
    }

    public static synchronized String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /**
     * For tests only: the status the next payments answer (null: back to 6001, unpaid).
     */
    public static synchronized void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
