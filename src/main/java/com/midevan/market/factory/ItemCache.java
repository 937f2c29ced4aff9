package com.midevan.market.factory;

import android.support.v4.util.SparseArrayCompat;

import com.midevan.market.base.EventDispatcher;

public class ItemCache {
	private static SparseArrayCompat<EventDispatcher> cache = new SparseArrayCompat<>();
	
	public static EventDispatcher getCachedItem(int key){
		EventDispatcher ret = cache.get(key);
		if(null == ret){
			switch (key) {
			default:
				break;
			}

			cache.put(key, ret);
		}

		return ret;
	}
}
