/*
 * Click handler for news ticker pages: it moves the holder's pager on by one page and shows a
 * short toast.
 */
package com.midevan.market.viewholder;

import android.view.View;

import com.midevan.market.utils.ToastUtils;

class NewsClickListener implements View.OnClickListener {
	final HomeNewsHolder holder;

	NewsClickListener(HomeNewsHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int currentItem = holder.viewPager.getCurrentItem();
		holder.viewPager.setCurrentItem(currentItem + 1);
		ToastUtils.showToast(holder.context, "点了");
	}
}
