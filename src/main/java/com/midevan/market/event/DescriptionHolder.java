/*
 * Carries one description string, set in the constructor and read only through its getter.
 */
package com.midevan.market.event;

public class DescriptionHolder {
	private String description;

	public DescriptionHolder(String description) {
		super();
		this.description = description;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	
}
