/*
 * Holds constant base server addresses for named environments, plus a key string, all compile-time
 * constants.
 */
package com.midevan.market.config;

public class ServerConfig {

    public static final String devServerUrl = "http://10.10.30.2/";
    public static final String stagingServerUrl = "http://10.10.30.2/";
    public static final String productionServerUrl = "http://203.0.113.10/";
    public static final String SERVER_URL_KEY = "serverurl";

}
