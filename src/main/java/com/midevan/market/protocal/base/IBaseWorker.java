/*
 * Contract each request type implements: its URL, HTTP method and reply parser.
 */
package com.midevan.market.protocal.base;

public interface IBaseWorker {
    public enum MethodEnum {
        get, post
    }

    public Object parseResponse(String jsonStr);

    public String getUrl();

    public MethodEnum getMethod();


}
