/*
 * Order list reply whose every type, down to each product line, implements Serializable so the
 * whole list can go through Java serialization. Each order holds id, time, state, payment,
 * receiver address, a goods count and product lines.
 */
package com.midevan.market.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements Serializable {

    public boolean done;
    public String error;

    public List<OrderBean> data;

    /**
     * These are inner classes, so serializing one also writes its enclosing instance; that works
     * because each enclosing class implements Serializable too.
     */
    public class OrderBean implements Serializable {
        public String order_id;
        public String create_time;
        public String state; // 状态
        public String pay_money;
        public String id;
        public AddressInfo address;
        /**
         * goods_count is an int, while each line's goods_num is text.
         */
        public int goods_count;// 数量总和
        public List<Products> product;
        public class AddressInfo implements Serializable{
            public String realname;
            public String phone;
            public String address;
        }
        public class Products implements Serializable{
            public String goods_title;
            public String goods_id;
            public String img;
            public boolean refuse;
            public String goods_price;
            public String goods_num;
            /**
             * The comment screen's photos: kept on the device only, never parsed nor serialized.
             */
            public transient ArrayList<Bitmap> photos;
        }

    }
}
