/*
 * Reply with a done flag, error text and a list of strings; the sample above shows order numbers
 * in it.
 */
package com.midevan.market.bean;

import java.util.List;

public class ConfirmExpressBean {


    /**
     * done : true data : ["2915111607249102","2915111607248502","2915111607247802",
     * "2915111607247702","2915111607247602"] error :
     */

    public boolean done;
    public String error;
    public List<String> data;
}
