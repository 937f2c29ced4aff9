/*
 * One news entry: id, name, image and link url, all as text.
 */
package com.midevan.market.bean;

public class NewsBean {
	
	public String news_id;
	
	public String news_name;
	
	public String img;
	
	public String url;
}
