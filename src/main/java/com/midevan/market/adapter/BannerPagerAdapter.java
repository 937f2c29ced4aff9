/*
 * Supplies ViewPager pages for a fixed array of drawable resource ids, one page per id. Each page
 * is built on demand: the bitmap comes from UIUtils.readBitMap and goes into a FIT_XY ImageView,
 * which is wrapped in a centred, full-size LinearLayout. That layout is added to the container and
 * returned as the page key. destroyItem removes the same layout from both the container and the
 * pages list.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevan.market.utils.UIUtils;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

	/**
	 * Filled in instantiateItem and emptied in destroyItem, so it holds only the pages currently
	 * instantiated.
	 */
	private ArrayList<LinearLayout> pages;
	/**
	 * 图片资源
	 */
	private int[] images;
	private Context context;

	public BannerPagerAdapter(Context context, int[] images) {
		super();
		this.context = context;
		this.images = images;
		pages = new ArrayList<LinearLayout>();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageBitmap(UIUtils.readBitMap(context, images[position]));
		image.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(params);
		linearLayout.addView(image);
		pages.add(linearLayout);
		container.addView(linearLayout);
		return linearLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
		pages.remove(view);
	}

}
