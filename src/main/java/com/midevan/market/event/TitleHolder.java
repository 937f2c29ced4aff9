/*
 * Carries one title string, fixed at construction and read through its getter.
 */
package com.midevan.market.event;

public class TitleHolder {
	private String title;

	public TitleHolder(String title) {
		super();
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	
	
}
