package com.midevan.market.bean;

/**
 * The sample shows error as false, but it is declared as String.
 */
public class OrderRefuseBean {
    /**
     * done : true
     * error : false
     */

    public boolean done;
    public String error;
}
