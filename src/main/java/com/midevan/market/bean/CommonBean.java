package com.midevan.market.bean;

/**
 * 通用 返回对象
 *
 */
public class CommonBean {

    /**
     * done : true data : ["/Public/images/home/goods.png","/Public/images/home/goods
     * .png"] error :
     */

    public boolean done;
    public String error;
    public String data;
}
