/*
 * Product list reply on the done/error base: data is a flat list of product entries; a Data type
 * wrapping an itemList is also declared. Entries carry ids, images, titles, several prices, counts
 * and stock.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class ProductsListBean extends DoneBean {

    public ArrayList<ProductListBean> data;

    public class Data {
        public ArrayList<ProductListBean> itemList;
    }

    /**
     * Static nested, so HomeCateListBean can name it as ProductsListBean.ProductListBean and
     * instances need no enclosing ProductsListBean.
     */
    public static class ProductListBean {
        /**
         * 商品id
         */
        public int pid;

        /**
         * 缩略图1
         */
        public String small_img;

        /**
         * 商品列表图
         */
        public String img;

        /**
         * 商品标题
         */
        public String title;
        public String short_title;
        public String partner_title;

        /**
         * team_price and market_price are float, while current_price and original_price are
         * double.
         */
        public float team_price;

        /**
         * 折扣价格
         */
        public double current_price;

        /**
         * 原价格
         */
        public double original_price;
        public String boughtnum;
        public String agreenum;
        public String weight;//重量
        public String weight_unit;
        public int now_number;
        public String sell_month;
        public int is_new;

        public int preferential;
        public int stock;//库存

        public float market_price; //市价

    }
}
