/*
 * WeChat pay reply on the done/error base: an order id plus a data object with partner, nonce,
 * prepay id, sign, timestamp, package and app id fields, all as text.
 */
package com.midevan.market.bean;

public class WechatPayBean extends DoneBean {

	public String order_id;

	public Data data;

	public class Data {
		public String partnerid;
		public String noncestr;
		public String prepayid;
		public String sign;
		public String timestamp;
		public String packagevalue;
		public String appid;
	}
}
