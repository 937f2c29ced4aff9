/*
 * Pauses a HomeNewsHolder's auto-scroll timer while the user drags the pager and restarts it once
 * the pager is idle; page selection and scroll progress are ignored.
 */
package com.midevan.market.viewholder;

import android.support.v4.view.ViewPager;

class HomeNewsPageListener implements ViewPager.OnPageChangeListener {
	final HomeNewsHolder holder;

	HomeNewsPageListener(HomeNewsHolder holder) {
		this.holder = holder;
	}

	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				if (holder.timer != null) {
					// timerStarted is cleared too, so the startAutoScroll call below starts it again.
					holder.timer.stop();
					holder.timerStarted = false;
				}
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				// Restarts only when a timer exists, so after stopAutoScroll a finished drag
				// leaves auto-scroll off.
				if (holder.timer != null) {
					holder.startAutoScroll();
				}
				break;
		}
	}
}
