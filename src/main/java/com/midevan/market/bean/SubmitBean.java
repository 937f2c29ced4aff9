/*
 * A topic or category group from the home reply: its id, a topic name and products, each with id,
 * price, title, image, link, type and description as text.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class SubmitBean {

    public String category_id;// 分类id

    public String topic_name;

    public ArrayList<ProductBean> products;

    public class ProductBean {
        public String pid;// 商品id
        public String current_price;

        public String title;// 商品标题
        public String img;// 商品封面图片
        public String url; // 跳转地址
        public String type;
        public String desc;
    }
}
