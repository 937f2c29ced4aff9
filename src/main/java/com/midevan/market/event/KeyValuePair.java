/*
 * A public, mutable pair of strings; the constructor takes the key first.
 */
package com.midevan.market.event;

public class KeyValuePair {
	public String key;
	public String value;
	public KeyValuePair(String key, String value) {
		super();
		this.value = value;
		this.key = key;
	}

	
}
