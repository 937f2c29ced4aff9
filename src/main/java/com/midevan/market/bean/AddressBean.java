/*
 * Address list reply: a done flag and saved addresses, each with receiver name, phone numbers as
 * long, province, city, county, street, ids and a default marker.
 */
package com.midevan.market.bean;

import java.util.ArrayList;

public class AddressBean {

	public boolean done;

	public ArrayList<Data> data;

	public static class Data {
		public String realname;
		public long mobile;
		public String province;
		public String city;
		public String county;
		public String address;
		public int id;
		public long phone;
		public int is_default;
		public int address_id;
	}
}
