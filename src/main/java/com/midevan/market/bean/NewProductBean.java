/*
 * Product entry shared by cart and product list replies: id, title, image, counts, prices as
 * doubles, site id and cart state.
 */
package com.midevan.market.bean;

/**
 * ShoppingBean,ProductListBean,RankingProductBean 统一成一个类
 */

public class NewProductBean {

    public int pid;
    public String title;
    public String img; // 商品icon
    public String agreenum;
    /**
     * 新 参数名 num
     */
    public String num;
    public String boughtnum;
    public double discount;
    public double current_price;
    public double original_price;
    /**
     * selected starts false and has no sample key, unlike the other fields.
     */
    public boolean selected = false;
    public String station_id;
    public int undercart; // 是否在购物车

    /**
     * undercart is public too, so this getter and direct field reads return the same value.
     */
    public int getUndercart() {
        return undercart;
    }


}
