/*
 * User info reply: a done flag, error text and a data object with profile names, images, mobile,
 * money and balance as text, and counts, score and new-user flags as numbers.
 */
package com.midevan.market.bean;

public class UserBean {

	public boolean done;

	public String error;
	public Data data;

	/**
	 * 用户信息 Bean
	 */
	public class Data {
		public String headimg;
		public String username;
		public String mobile;
		public String money;
		public String balance;
		public String reb_num; // 分享送多少钱
		public String coupons; // 优惠券
		public int collect_num;
		public float score;// 积分
		public int order_total_num;
		public int new_user;
		public String uid;
		public String avatar;

		public int is_new;
	}
}
