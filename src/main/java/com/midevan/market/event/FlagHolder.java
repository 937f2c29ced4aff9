/*
 * Carries one public boolean that any holder can change after construction.
 */
package com.midevan.market.event;

public class FlagHolder {
	public boolean enabled = false;

	public FlagHolder(boolean enabled) {
		super();
		this.enabled = enabled;
	}

	
	
}
