/*
 * Wraps one CategoryFragment reference in a public field, typed as a BaseModel.
 */
package com.midevan.market.event;

import com.midevan.market.fragment.CategoryFragment;

public class ItemWrapper extends BaseModel{
	public  CategoryFragment item;

	public ItemWrapper(CategoryFragment item) {
		super();
		this.item = item;
	}
	
}
