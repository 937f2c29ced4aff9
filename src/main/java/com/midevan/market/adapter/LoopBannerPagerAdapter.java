/*
 * Endless banner pager. setBanners builds a fixed list of image views from the banners and reports
 * a near-unbounded page count, and instantiateItem maps any page position onto that list by
 * modulo, reusing the same views as the user keeps swiping. Clicks on every image go to the
 * subclass's onClick, since the adapter is the listener. destroyItem removes nothing; instead a
 * view is detached from the pager just before it is added again.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.bean.BannerBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class LoopBannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private ArrayList<BannerBean> banners;
    private Context context;
    private ArrayList<View> views ;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions displayOptions = ImageLoaderUtils.getCommonOptions();

    public LoopBannerPagerAdapter(Context context) {
        this.context = context;
        views = new ArrayList<>();
    }

    private ArrayList<View> buildViews() {
        ArrayList<View> views = new ArrayList<>();

        // ViewPager keeps the current page and one neighbour on each side by default, so one or
        // two banners are repeated into at least three distinct views; otherwise the same View
        // would be needed in two pages at once. Two banners give views 0, 1, 0, 1.
        if (banners.size() == 1) {
            views.add(createImageView(banners.get(0).img, 0));
            views.add(createImageView(banners.get(0).img, 0));
            views.add(createImageView(banners.get(0).img, 0));
        } else if (banners.size() == 2) {
            views.add(createImageView(banners.get(0).img, 0));
            views.add(createImageView(banners.get(1).img, 1));

            views.add(createImageView(banners.get(0).img, 0));
            views.add(createImageView(banners.get(1).img, 1));
        } else {
            // Three or more banners use the inflated container layout, one per banner in order; an
            // empty list also ends here, leaving no views and a count of 0.
            for (int i = 0; i < banners.size(); i++) {
                BannerBean banner = banners.get(i);
                View view = View.inflate(context, R.layout.viewpager_image_container, null);
                ImageView iv = (ImageView) view.findViewById(R.id.viewpagefargment_iv);
                iv.setOnClickListener(this);

                imageLoader.displayImage(AppConfig.staticBaseUrl + banner.img, iv, displayOptions);
                views.add(view);
            }
        }
        return views;
    }

    public View createImageView(String photoUrl, final int position) {
        ImageView view = new ImageView(context);
        view.setOnClickListener(LoopBannerPagerAdapter.this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage(AppConfig.staticBaseUrl + photoUrl, view, displayOptions);
        return view;
    }

    public void setBanners(ArrayList<BannerBean> banners) {
        this.banners = banners;
        refreshViews();
    }

    private void refreshViews() {
        views.clear();
        views.addAll(buildViews());
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the loop endless in practice; with 4 views, page 10 shows
        // view 10 % 4 = 2.
        return (views == null || views.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        // The view may still sit in the pager from an earlier position because destroyItem leaves
        // it there; removing it first avoids adding a child that already has this parent.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
