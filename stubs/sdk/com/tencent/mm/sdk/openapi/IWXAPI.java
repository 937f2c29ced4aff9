// Stand-in for the WeChat SDK IWXAPI: the app's handle on the WeChat app (see WXAPIFactory for
// how the stand-in answers).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    int getWXAppSupportAPI();
}
