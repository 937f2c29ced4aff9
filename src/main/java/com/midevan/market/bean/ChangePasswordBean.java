package com.midevan.market.bean;

/**
 * Result of a password change; error is set when done is false.
 */
public class ChangePasswordBean {

	/**
	 * done : true error :
	 */

	public boolean done;
	public String error;
}
