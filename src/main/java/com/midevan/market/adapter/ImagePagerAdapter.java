/*
 * Pager adapter that shows one full-size image per URL. Each page gets a new ImageView, whose
 * image Universal Image Loader loads with the shared common options, and the view is removed from
 * the pager when the page is destroyed.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private DisplayImageOptions displayOptions;

    private Context context;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;

        displayOptions = ImageLoaderUtils.getCommonOptions();
    }

    @Override
    public int getCount() {
        // The URL list must be non-null; the adapter keeps the caller's list itself, so changes to
        // it show up only after notifyDataSetChanged.
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageView = new ImageView(context);
        String url = imageUrls.get(position);
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        view.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view ==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
