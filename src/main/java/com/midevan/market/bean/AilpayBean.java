/*
 * Alipay order reply on the done/error base: a nested data object holding order id and price, plus
 * a top-level order id field.
 */
package com.midevan.market.bean;

public class AilpayBean extends BaseBean {

    /**
     *{"error":"","data":{"order_id":"2915120132182554","price_price":1.5},"done":true}
     */

    public AlipayRpData data;
    /**
     * 2915120132182554
     */

    public String order_id;

    public class AlipayRpData {

        public String order_id;

        public double price_price;


    }


}
