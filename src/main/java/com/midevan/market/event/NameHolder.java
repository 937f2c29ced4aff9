/*
 * Carries one name string, fixed at construction and exposed only through its getter.
 */
package com.midevan.market.event;

public class NameHolder {
	private String name;

	public NameHolder(String name) {
		super();
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	
}
