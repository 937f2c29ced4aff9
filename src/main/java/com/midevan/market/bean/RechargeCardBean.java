/*
 * Recharge card reply with a done flag, error text and a data list.
 */
package com.midevan.market.bean;

import java.util.List;

public class RechargeCardBean {

	public boolean done;
	public String error;

	public List<Data> data;

	private class Data {
	}
}
