/*
 * Product detail reply: a done flag, error text and a data object pairing the product's detail
 * info with the cart item count. The info holds prices, stock and counts as text, images as a
 * list, text and HTML content, package and sale fields, and flags for collection and shelf state.
 */
package com.midevan.market.bean;

import java.util.List;

public class ProductDetailBean {

    public boolean done;

    public ProductDetaiDatalBean data;
    public String error;

    public class ProductDetaiDatalBean {

        public ProductDetailInfo product_info;
        /**
         * An int count, so a missing key leaves it 0.
         */
        public int cart_info; // 购物车商品数
    }

    /**
     * Reached through data.product_info, though declared beside the data type rather than inside
     * it.
     */
    public class ProductDetailInfo {

        public String pid; // 商品ID

        public String title; // 商品标题
        public String agreenum;
        public String boughtnum;
        public String avatar;
        public String username;
        public String num;
        public List<String> imgs;// 图片

        public String weight;

        public String station_id;

        public String star;

        public String commentnum;

        public String username_s;
        /**
         * Prices are text here, unlike the double prices of NewProductBean and ProductsListBean,
         * so callers parse them before arithmetic.
         */
        public String current_price;
        public String original_price;
        public String stock;

        public String range;// 配送范围

        public String content;
        public String html_data;// 网页内容

        // 产地
        public String producing_area;
        // 批次
        public String lot_number;
        // 质量证书
        public String qs_code;
        // 储存方法
        public String save_way;
        // 推荐做法
        public String recommended_ingredients;
        // 食用方法
        public String cooking_way;
        // 已售
        public String sold;
        // 反馈
        public String feedback;
        // 收藏 1收藏，其他 未收藏
        public String is_collect;
        public String on_shelf;
        /**
         * discount is a double although the prices above are strings.
         */
        public double discount;
        public int is_package; // 0--普通商品  1--套装商品

        public String sell_month; // 销售月份

        /**
         * Several sale ways arrive in this one string, joined by a separator.
         */
        public String sell_way; // 售卖方式, 用分割
        /**
         * 产品唯一身份码
         */
        public String identification_code;
        /**
         * 是否有包月
         */
        public String package_way;

        public String package_code;
        /**
         * 月发货次数
         */
        public String package_freq;

        public String package_cycle;

        /**
         * 售后保证
         */
        public String guarantee;
    }
}
