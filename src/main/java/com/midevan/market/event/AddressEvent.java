package com.midevan.market.event;

/**
 * 选中的收货地址
 */
public class AddressEvent {
	private String name;
	private long phone;
	private String address;

	public AddressEvent(String name, long phone, String address) {
		super();
		this.name = name;
		this.phone = phone;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public long getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
