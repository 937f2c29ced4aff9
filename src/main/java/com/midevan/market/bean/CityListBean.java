package com.midevan.market.bean;

import java.util.ArrayList;

/**
 * City list response; the list sits one level down, inside data.
 */
public class CityListBean {

	/**
	 * done : true data : {"cityList":[{"id":208,"name":"杭州"},{"id":213,"name":"嘉兴"
	 * },{"id":214,"name":"湖州"}]}
	 */

	public boolean done;
	/**
	 * cityList : [{"id":208,"name":"杭州"},{"id":213,"name":"嘉兴"},{"id":214,"name":"湖州"}]
	 */

	public Data data;

	public class Data {
		/**
		 * id : 208 name : 杭州
		 */

		public ArrayList<City> cityList;

		/**
		 * Inner class (not static), so Gson-style reflection builds it without an outer instance.
		 */
		public class City {
			public int id;
			public String name;
		}
	}
}
