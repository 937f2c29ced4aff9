/*
 * Carries one boolean fixed at construction; the constructor overwrites the false initializer.
 */
package com.midevan.market.event;

public class EnabledHolder  {
	private boolean enabled = false;

	public EnabledHolder(boolean enabled) {
		super();
		this.enabled = enabled;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	
	
}
