/*
 * One cart line: ids, quantity, image, title, money as float, delivery notes and create_time as a
 * long.
 */
package com.midevan.market.bean;

public class ShoppingcartBean {

	public int id;
	public int uid;
	public int team_id;
	public int quantity;
	public String image;
	public String title;
	public int undercart;
	public float money;
	public String delivery;
	public String express_tip;
	public long create_time;
}
