/*
 * Order detail reply: a done flag, error text and one detail object holding totals, state,
 * payment, courier fields, an address and products grouped by site, each site listing its courier
 * options and goods.
 */
package com.midevan.market.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean {

    public boolean done;
    public String error;
    public DetailBean data;

    public class DetailBean {

        /**
         * refuse is an int here, while Product.refuse is a boolean.
         */
        public int refuse;

        public String auditing;

        public String use_account;

        public String total; // 订单总钱数

        public String remarks;

        public String order_id; // 订单号

        public String user_id;

        public String id;

        public String freight; // 运费

        public String goods_title;

        public String address_id;

        public String create_time;

        public String state; // 订单状态

        public String express;// 快递单号

        public String express_type;// 快递公司

        public Address address; // 地址模块

        public List<Products> products;// 商家和物 模块

        public String pay_way; // 支付方式 1微信，2支付宝

        public String pay_money; // 支付钱数

        public String goods_id;

        public String sort_id; // 物流状态 对应到数字

        public String goods_count;

        /**
         * station_id is initialized to an empty string rather than null.
         */
        public String station_id = ""; //物流公司

        /**
         * The only setter here; order_id is also public, so both ways write the same field.
         */
        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * One entry per site: its id and name, the courier options offered and the goods sold from
         * that site.
         */
        public class Products {

            public int site_id;
            public String site_name;

            public ArrayList<ExpressInfoBean> logistics;    /// 物流公司 信息

            public ArrayList<Product> product;// 物 商品和数量  商家

        }

        public class Product {

            public String goods_id;   // id
            public String goods_title;  // title
            public String goods_num; // 数量
            public String goods_price;//单价
            public String img;//商品主图
            public String express_type;
            public boolean refuse; // 是否拒绝
        }
    }
}
