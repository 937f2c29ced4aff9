package com.midevan.market.bean;

import java.util.ArrayList;

/**
 * Request body for placing an order; the defaults below cover mobile and WeChat.
 */
public class NewOrderBean {

    /**
     * "products": [
     * {"goods_id":"1","goods_number":5},
     * {"goods_id":"2","goods_number":5} ],
     * "uid":"123",
     * "total_money":"20", "station_id":"0",
     * "from":1, //1端，0web
     * "pay_way":1,
     * "source": "android",
     * //1微信，2支付宝，下订单接口固定是1
     * "total_discount":"5",
     * "order_id":"12345",
     * "quanitem_id":"0"
     */

    public String uid;

    public String order_id;

    public String paypassword; // 输入支付密码可消费余额支付

    public int address_id; // 地址id

    public ArrayList<Item> products;

    public String station_id; // 站点ID

    public String remark = null;

    /**
     * "0" means no coupon is applied.
     */
    public String quanitem_id = "0";

    public String source;// 来源，android,iphone

    public int from = 1; //  1移动端 0网页

    /**
     * The sample notes that the order-placing call always sends 1.
     */
    public int pay_way = 1; //  1微信 2 支付宝

    public String total_money;

    /**
     * source is fixed to android for every request built here.
     */
    public NewOrderBean() {
        source = "android";
    }

    public static class Item {
        public String goods_id;
        public String goods_number;
        public String goods_price;

    }
}
