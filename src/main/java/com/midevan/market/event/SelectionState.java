/*
 * Holds a selected index and a count; both start at -1, but the constructor always sets them.
 */
package com.midevan.market.event;

public class SelectionState extends BaseModel{
	public int selectedIndex = -1;
	public int selectionCount = -1;
	public SelectionState(int selectedIndex, int selectionCount) {
		super();
		this.selectedIndex = selectedIndex;
		this.selectionCount = selectionCount;
	}
	
}
