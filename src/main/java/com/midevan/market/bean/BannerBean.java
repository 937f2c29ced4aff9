package com.midevan.market.bean;

/**
 * img 图片地址 url 跳转链接 pid typ==0 是商品id type 0 为商品 1 为不跳转 2 为链接
 *
 * */
public class BannerBean {

	public String img;

	public String url;

	public String pid;

	public int type;

}
