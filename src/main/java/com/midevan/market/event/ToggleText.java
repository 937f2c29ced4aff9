/*
 * Pairs a text with a selected flag; the constructor takes the flag first.
 */
package com.midevan.market.event;

public class ToggleText extends BaseModel{
	public boolean selected;
	public String text;
	public ToggleText(boolean selected, String text) {
		super();
		this.text = text;
		this.selected = selected;
	}

	
}
