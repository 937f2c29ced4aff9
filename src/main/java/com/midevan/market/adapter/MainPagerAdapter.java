/*
 * Supplies the two pages of a ViewPager as fragments created by FragmentFactory for positions 0
 * and 1, titled PAGE 1 and PAGE 2.
 */
package com.midevan.market.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.midevan.market.factory.FragmentFactory;

public class MainPagerAdapter extends FragmentPagerAdapter {
	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
		// position yet.
		return FragmentFactory.createFragment(position);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "PAGE 1";
			case 1:
				return "PAGE 2";
		}
		// Positions other than 0 and 1 have no title.
		return null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Also detaches the page's view from the container after the superclass handling; the
		// object is the page's Fragment.
		container.removeView(((Fragment) object).getView());
	}
}
