/*
 * Worker that declares a POST method but supplies a null URL and parses every response into null.
 */
package com.midevan.market.protocal.fallback;

public class NullWorker extends com.midevan.market.protocal.base.JsonWorker {
    @Override
    public MethodEnum getMethod() {
        return MethodEnum.post;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public Object parseResponse(String result) {
        return null;
    }
}
