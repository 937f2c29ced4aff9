/*
 * One courier entry with id, name and type as text; OrderDetailBean lists these per site.
 */
package com.midevan.market.bean;

public class ExpressInfoBean {

	public String id;
	public String name;
	public String type;

}
