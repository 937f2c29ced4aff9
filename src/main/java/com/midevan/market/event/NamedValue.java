/*
 * Pairs a name with an int; the constructor always replaces the -1 initializer.
 */
package com.midevan.market.event;

public class NamedValue extends BaseModel{
	public String name;
	public int value = -1;
	public NamedValue(String name, int value) {
		super();
		this.value = value;
		this.name = name;
	}
}
