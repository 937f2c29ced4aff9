/*
 * Shows news items as a sliding ticker. bind builds a NewsPagerAdapter with a near-unbounded page
 * count and swaps in a FixedSpeedScroller so page changes take 500 ms. initViewPager then jumps to
 * a far-off page so both directions cycle, and starts a 4000 ms Timer when there are two or more
 * items. Each tick runs AutoScrollTask, which moves one page on. HomeNewsPageListener and
 * NewsClickListener read and change viewPager, timer and timerStarted directly.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.NewsBean;
import com.midevan.market.utils.Timer;
import com.midevan.market.view.ViewPagerCanNoScroll;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class HomeNewsHolder extends BaseViewHolder<ArrayList<NewsBean>> {

	@ViewInject(R.id.home_news_viewpager)
	ViewPagerCanNoScroll viewPager;
	private NewsPagerAdapter adapter;
	private ArrayList<View> views;
	Timer timer;

	/**
	 * Guards startAutoScroll so a timer that is already running is not started a second time;
	 * bind, stopAutoScroll and the drag listener clear it.
	 */
	boolean timerStarted = false;

	public HomeNewsHolder(View itemView, Context context) {
		super(itemView, context);
	}

	/**
	 * Decides whether AutoScrollTask starts the timer again after each tick; startAutoScroll and
	 * resumeAutoScroll set it, stopAutoScroll clears it.
	 */
	private boolean autoPlay = false;

	private void initViewPager() {
		if (item != null && item.size() > 0) {
			//从很靠后的位置开始，左右都能循环滚动
			viewPager.setCurrentItem(20000000 * item.size());
		}
		// Auto-scroll only starts for two or more items, so a single item stays still.
		if (item.size() > 1) {
			startAutoScroll();
		}

		viewPager.setOnPageChangeListener(new HomeNewsPageListener(this));
	}

	private class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			int position = viewPager.getCurrentItem();

			// The step to the next page runs through the FixedSpeedScroller, so it takes the fixed
			// duration.
			viewPager.setCurrentItem(position + 1);
			if (autoPlay) {
				timer.start();
			}
		}
	}

	@Override
	public void bind(int position) {
		// Resets what an earlier bind left behind. A running timer is stopped and timerStarted is
		// cleared so that initViewPager can start it again for the new item.
		if (views != null) {
			views.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (timer != null) {
			timer.stop();
			timerStarted = false;
		}

		fillNewsViews();

		// The transformer's two translations make pages move vertically rather than sideways.
		viewPager.setPageTransformer(true, new TranslatePageTransformer());
		adapter = new NewsPagerAdapter();
		viewPager.setAdapter(adapter);

		try {
			Field scrollerField;

			// Replaces ViewPager's private mScroller by reflection so paging uses the fixed
			// duration and accelerating interpolation. If the field lookup or the set fails, the
			// exception is printed and the stock scroller stays.
			scrollerField = ViewPager.class.getDeclaredField("mScroller");

			scrollerField.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
			scrollerField.set(viewPager, scroller);

			scroller.setDuration(500);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 如果传过来的对象是一个的话就不要滚动

		initViewPager();
	}

	private void fillNewsViews() {
		if (views == null) {
			views = new ArrayList<>();
		}
		views.clear();

		for (NewsBean news : item) {
			View contentView = View.inflate(context, R.layout.item_home_news, null);
			TextView contentText = (TextView) contentView.findViewById(R.id.item_home_news_tv);
			contentText.setText(news.news_name);
			contentText.setOnClickListener(new NewsClickListener(this));

			views.add(contentView);
		}
	}

	public class TranslatePageTransformer implements ViewPager.PageTransformer {

		private static final float DEFAULT_SCALE = 0.9f;

		@Override
		public void transformPage(View page, float position) {
			page.setTranslationX(-position * (page.getWidth()));
			page.setTranslationY(position * page.getHeight());
		}
	}

	class NewsPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if (item == null || item.size() == 0) {
				return 0;
			}
			// Integer.MAX_VALUE pages let position % size wrap forever in both directions.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Pages are inflated fresh here, each with its own NewsClickListener; the views built by
			// fillNewsViews are not the ones shown.
			View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_news, null);
			TextView newsTv = (TextView) view.findViewById(R.id.item_home_news_tv);
			// With 3 items, start page 60,000,000 maps to item 0 and page 60,000,001 maps to
			// 60,000,001 % 3 = 1, the second item.
			NewsBean news = item.get(position % (item.size()));
			newsTv.setText(news.news_name);
			newsTv.setOnClickListener(new NewsClickListener(HomeNewsHolder.this));

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	void startAutoScroll() {
		if (!timerStarted) {
			if (timer == null) {
				// The timer is made lazily with a 4000 ms interval and reused on later starts
				// until stopAutoScroll drops it.
				timer = new Timer(4000, new AutoScrollTask());
				timer.start();
			} else {
				timer.start();
			}
			timerStarted = true;
			autoPlay = true;
		}
	}

	public void stopAutoScroll() {
		if (timer != null) {
			timer.stop();
			timerStarted = false;
			autoPlay = false;
		}

		// The timer is dropped, so a later startAutoScroll builds a new one.
		timer = null;
	}

	public void resumeAutoScroll() {
		try {
			autoPlay = true;
			startAutoScroll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class FixedSpeedScroller extends Scroller {

		private int duration = 500;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Ignore recieved duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		public void setDuration(int time) {
			duration = time;
		}

		public int getScrollDuration() {
			return duration;
		}
	}
}
