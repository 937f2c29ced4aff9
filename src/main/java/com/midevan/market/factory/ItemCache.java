/*
 * Static cache from int keys to ListItemHolder objects; on a miss, getCachedItem stores under that
 * key whatever its switch leaves in ret.
 */
package com.midevan.market.factory;

import android.support.v4.util.SparseArrayCompat;

import com.midevan.market.base.ListItemHolder;

public class ItemCache {
	private static SparseArrayCompat<ListItemHolder> cache = new SparseArrayCompat<>();
	
	public static ListItemHolder getCachedItem(int key){
		ListItemHolder ret = cache.get(key);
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
