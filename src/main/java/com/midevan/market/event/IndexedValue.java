package com.midevan.market.event;

public class IndexedValue <T> extends BaseModel {
	private T value;
	private int index;
	/**
	 * The index comes first, then the value. Both can be changed later through the setters.
	 */
	public IndexedValue (int index,T value ){
		this.value = value;
		this.index = index;
	}
	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	public T getValue() {
		return value;
	}
	public void setValue(T value) {
		this.value = value;
	}
	
}
