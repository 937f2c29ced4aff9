/*
 * Public, mutable title, url and sort position; the constructor takes title, then url, then
 * sortOrder.
 */
package com.midevan.market.event;

public class TitledLink {
	public String title;
	public String url;
	public int sortOrder;
	public TitledLink(String title, String url,int sortOrder) {
		super();
		this.url = url;
		this.title = title;
		this.sortOrder = sortOrder;
	}
	
	
}
