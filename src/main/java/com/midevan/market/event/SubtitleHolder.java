/*
 * Carries one subtitle string, fixed at construction and exposed only through its getter.
 */
package com.midevan.market.event;

public class SubtitleHolder {
	private String subtitle;

	public SubtitleHolder(String subtitle) {
		super();
		this.subtitle = subtitle;
	}

	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return subtitle;
	}
	
}
