package com.midevan.market.bean;

/**
 * Plain shipping address record; every field is a string.
 */
public class Address {
	public String addr_id;// 地址ID

	public String addr_address;// 地址

	public String addr_phone;// 电话号码

	public String addr_realname;// 收货人姓名

    public String logistics_state;// 物流状态
}
