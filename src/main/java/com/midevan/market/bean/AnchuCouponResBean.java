package com.midevan.market.bean;

/**
 * Result of checking a coupon against an order, with the saving and the resulting total.
 */
public class AnchuCouponResBean {

    /**
     * done : true data : {"can_use":true,"msg":"","total_price":39,"quan_save":16}
     */

    public boolean done;
    /**
     * can_use : true msg : total_price : 39 quan_save : 16
     */

    public Data data;

    public class Data {

        public boolean can_use;
        public String msg;
        public int quan_save;
        /**
         * A float, unlike quan_save, which is an int.
         */
        public float total_price;
    }
}
