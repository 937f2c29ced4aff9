package com.midevan.market.bean;

import java.util.ArrayList;

/**
 * Coupon list response; each entry carries times in epoch milliseconds and a money amount.
 */
public class AnchuCouponBean {

    /**
     * done : true data : [{"type":0,"quanitem_id":1,"quan_name":"新用户专享","quan_no":
     * "新用户专享券","quan_state":1,"type_num":6,"now_time":1482497634000,
     * "end_time":1485018000000,"money":390,"team_title":""}]
     */

    public boolean done;
    /**
     * type : 0 quanitem_id : 1 quan_name : 新用户专享 quan_no : 新用户专享券 quan_state : 1
     * type_num : 6 now_time : 1482497634000 end_time : 1485018000000 money : 390 team_title :
     */

    public ArrayList<Data> data;

    public class Data {
        public int type;
        public int quanitem_id;
        public String quan_name;
        public String quan_no;
        /**
         * Declared as String even though the sample sends the number 1.
         */
        public String quan_state;
        public int type_num;
        /**
         * Epoch milliseconds, as the sample 1482497634000 shows; compare against end_time to judge
         * expiry.
         */
        public long now_time;
        public long end_time;
        public int money;
        public String team_title;
    }
}
