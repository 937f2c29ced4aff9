/*
 * Order request body: user, site and address ids, total, pay way, source flag, coupon item id,
 * ordered products and per-station remarks, as in the sample above.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class OrderBean {

    /**
     * "items":[
     * {"pid":"1","number":5,"discount":0.4},
     * {"pid":"2","number":1,"discount":0.3}
     * ],
     * "site_id":"1",
     * "address_id":1,
     * "total":100.00,
     * "pay_way":1,
     * "from":1,
     * "remarks":[
     * {"station_id":2,"remark":"test"},
     * {"station_id":3,"remark":""}
     * ]
     */
    public String uid;

    public int site_id;

    public int address_id;

    public double total;

    /**
     * pay_way and from both start at 1, so an order built without setting them carries those
     * values.
     */
    public int pay_way = 1;

    public int from = 1; // 1移动端

    /**
     * quanitem_id starts as the text "0" rather than null.
     */
    public String quanitem_id = "0";

    public ArrayList<Item> products;

    /**
     * One remark per station id; the sample shows an empty remark string is allowed.
     */
    public ArrayList<RemarkItem> remarks;


    public static class Item {
        public int pid;
        public String number;
    }

    public static class RemarkItem {
        public String station_id;
        public String remark;
    }


}
