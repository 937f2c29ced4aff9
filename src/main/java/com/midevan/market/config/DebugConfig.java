/*
 * Holds one compile-time boolean constant, set to false, for other code to test.
 */
package com.midevan.market.config;

public class DebugConfig {

    public static final boolean DEBUG = false;

}
