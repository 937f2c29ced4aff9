package com.midevan.market.bean;

/**
 * Payment result order id; the sample returns the id in data, which is not declared here.
 */
public class PayResOrderBean extends BaseBean{

    /**
     * done : true
     * data : 2162015125023190348014
     * error :
     */

    public String order_id;
}
