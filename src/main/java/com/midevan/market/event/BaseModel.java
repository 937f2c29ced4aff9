/*
 * Empty base class extended by several of the event value classes.
 */
package com.midevan.market.event;

public class BaseModel {
	
	
	public BaseModel() {
	}

}
