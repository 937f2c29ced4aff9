/*
 * Request description a protocol uses: its URL, method, body parameters and reply parsing.
 */
package com.midevan.market.protocal.base;

import org.xutils.http.RequestParams;

public interface ProtocolFactory {
    Object parseResponse(String jsonStr);

    String getUrl();

    IBaseWorker.MethodEnum getMethod();

    RequestParams buildRequestParams();
}
