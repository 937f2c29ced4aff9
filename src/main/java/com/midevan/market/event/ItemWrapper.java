package com.midevan.market.event;

import com.midevan.market.fragment.CategoryListFragment;

public class ItemWrapper extends BaseModel{
	public  CategoryListFragment item;

	public ItemWrapper(CategoryListFragment item) {
		super();
		this.item = item;
	}
	
}
