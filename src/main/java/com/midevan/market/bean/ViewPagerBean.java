/*
 * Pager reply: a done flag, error text and slides, each with image, link, type and id.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class ViewPagerBean {

	public boolean done;
	public ArrayList<Data> data;
	public String error;

	public class Data {
		public String image;
		public String url;
        public int type;
        public int id;
	}
}
