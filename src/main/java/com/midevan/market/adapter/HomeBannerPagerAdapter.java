package com.midevan.market.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.bean.NewHomeBean;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pager of banner images with an empty placeholder page before and after them. Each image view
 * sends its clicks to this adapter's own onClick, which subclasses supply.
 */
public abstract class HomeBannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private ArrayList<NewHomeBean.BannerBean> banners;
	private Context context;
	/**
	 * One loader and one set of display options are shared by every page.
	 */
	private final DisplayImageOptions displayOptions = ImageLoaderUtils.getCommonOptions();
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	private ArrayList<View> pageViews;


	public HomeBannerPagerAdapter(Context context) {
		this.context = context;
		// Starts empty, so getCount is 0 until setBanners is called.
		pageViews=new ArrayList<>();
	}

	// Empty placeholder views surround the banner pages
	private ArrayList<View> buildPageViews() {
		// With 3 banners this list holds 5 views: a placeholder, the 3 image pages, then another
		// placeholder.
		ArrayList<View> views = new ArrayList<>();
		views.add(new View(context));
		// Banners must be set before this runs; a null list throws here.
		for (int i = 0; i < banners.size(); i++) {
			NewHomeBean.BannerBean bannerBean = banners.get(i);
			View img_item = View.inflate(context, R.layout.viewpager_image_container, null);
			ImageView img_iv = (ImageView) img_item.findViewById(R.id.viewpagefargment_iv);
			// Every banner image reports clicks to this same adapter, so onClick receives only the
			// clicked view, not a banner index.
			img_iv.setOnClickListener(this);
			// bannerBean.img is used as given, with no base URL prefix, unlike
			// LoopBannerPagerAdapter.
			imageLoader.displayImage(bannerBean.img, img_iv, displayOptions);
			views.add(img_item);
		}
		views.add(new View(context));
		return views;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// Counts the placeholder pages too, so 3 banners give a count of 5.
		return pageViews == null || pageViews.size() == 0 ? 0 : pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are built once and reused, so a position always maps to the same view object,
		// which is what isViewFromObject compares.
		View v = pageViews.get(position);
		// A view can have only one parent, so this relies on destroyItem having removed the view
		// before this position is instantiated again.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the passed object: after setBanners the view at this position may be a new one.
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every setBanners builds new views, so the pages shown before it are all dropped.
		return POSITION_NONE;
	}

	public void setBanners(ArrayList<NewHomeBean.BannerBean> banners) {
		this.banners = banners;
		refreshPages();
	}

	private void refreshPages() {
		// Replaces the existing pages, so a second call shows only the new set.
		pageViews.clear();
		pageViews.addAll(buildPageViews());
		// notifyDataSetChanged comes after the refill, so getCount reports the new size and
		// POSITION_NONE makes every old page rebuild.
		notifyDataSetChanged();
	}
}
