/*
 * Add-to-cart reply holding a done flag, error text and a boolean result.
 */
package com.midevan.market.bean;

public class AddToShoppingCartBean {

	/**
	 * {"done":true,"data":false}
	 */

	public boolean done;
	/**
	 * null
	 */

	public String error;
	/**
	 * false
	 */

	public boolean data;
}
