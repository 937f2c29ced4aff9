/*
 * Runs on each tab change of the home ViewPager. Page positions line up with the category list
 * indexes, because setupPager adds one tab per entry in the same order.
 */
package com.midevan.market.fragment;

import android.support.v4.view.ViewPager;

import com.midevan.market.bean.HomeCategoryBean;
import com.midevan.market.utils.LogUtils;

/**
 * Pushes the selected tab's category id and name into its CategoryFragment.
 */
class CategoryPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment home;
    final HomeCategoryBean categories;

    CategoryPageListener(HomeFragment home, HomeCategoryBean categories) {
        this.home = home;
        this.categories = categories;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is skipped because that tab holds a ProductListFragment, not a
        // CategoryFragment.
        if (position > 0) {
            // A null page, an out-of-range index or a page that is not a CategoryFragment throws
            // here; the exception is caught and printed instead of propagating.
            try {
                CategoryFragment fragment = (CategoryFragment) home.pagerAdapter.getPage(position);
                assert categories != null;
                // Selecting tab 3, for example, sends the id and name of categories.data.get(3) to
                // the page at index 3.
                fragment.setCategory(categories.data.get(position).category_id, categories.data.get(position).category_name);
                LogUtils.d(position + "---" + fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
