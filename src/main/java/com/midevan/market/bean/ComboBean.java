package com.midevan.market.bean;

import java.util.ArrayList;

/**
 * Combo list response; most numeric values arrive as strings.
 */
public class ComboBean {

	/**
	 * done : true data : [{"pid":"1","title":"2015年终盛典礼盒（送家人）","img":"...",
	 * "boughtnum":3,"agreenum":1,"combo_id":2564,"price":"888",
	 * "disprice":"666","stock":298,"delivery_times":0}]
	 */

	public boolean done;
	/**
	 * pid : 1 title : 2015年终盛典礼盒（送家人） boughtnum : 3
	 * agreenum : 1 combo_id : 2564 price : 888 disprice : 666 stock : 298
	 * delivery_times : 0
	 */

	public ArrayList<Comboitem> data;

	public class Comboitem {
		/**
		 * An int here, while the sample sends pid as the string "1".
		 */
		public int pid;
		public String title;
		public String img;
		/**
		 * Counts and stock are kept as strings, so parse them before doing arithmetic.
		 */
		public String boughtnum;
		public String agreenum;
		public int combo_id;
		public String price;
		public String disprice;
		public String stock;
		public String delivery_times;
	}
}
