/*
 * Product review reply: a done flag, error text and entries that tie order, goods and user ids to
 * the reviewer's part (head image, name, text, two image lists, time) and a business reply.
 */
package com.midevan.market.bean;

import java.util.List;

public class EvaluateBean {

	public boolean done;
	public String error;
	public List<Data> data;

	public class Data {
		public String order_id;
		public String goods_id;
		public String user_id;

		public Business business;

		public User user;
	}

	public class Business {
		public String time;
		public String content;
	}

	public class User {
		public String headimg;
		public String name;
		public String content;
		public List<String> img;
		public List<String> s_img;
		public String time;// 评论时间
	}

}
