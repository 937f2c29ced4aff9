/*
 * Turns an int id into a fragment. createFragment builds a new ProductDetailFragment or
 * PicDetailContainerFragment on every call, with no reuse. It returns null for any other id, so
 * callers have to check the result.
 */
package com.midevan.market.factory;

import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;

import com.midevan.market.fragment.PicDetailContainerFragment;
import com.midevan.market.fragment.ProductDetailFragment;

public class FragmentFactory {
	public static final int FRAGMENT_PRODUCT_DETAIL = 0;
	public static final int FRAGMENT_PIC_DETAIL_CONTAINER = 1;
	
	public static SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<Fragment>();
	
	public static Fragment createFragment(int id){
		Fragment ret = null;
		switch (id) {
		case FRAGMENT_PRODUCT_DETAIL:
			ret = new ProductDetailFragment();
			break;
			
		case FRAGMENT_PIC_DETAIL_CONTAINER:
			ret = new PicDetailContainerFragment();
			break;
			
		default:
			break;
		}
		return ret;
	}
}
