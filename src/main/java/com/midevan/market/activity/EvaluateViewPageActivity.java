/*
 * Shows comment images full screen in a swipeable pager, opening at the tapped image. The
 * launching intent supplies the URL list under "mList" and the start index under "position". The
 * inner adapter builds a zoomable PhotoView for each page and loads its URL with Glide.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midevan.market.R;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.view.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class EvaluateViewPageActivity extends Activity {

    private HackyViewPager viewPager;
    private ArrayList<String> imageUrls; //评论图片列表
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_gridview);
        viewPager = (HackyViewPager) findViewById(R.id.evaluate_gv_gridview); //图片展示
        Bundle bundle = getIntent().getExtras();
        imageUrls = bundle.getStringArrayList("mList");
        position = bundle.getInt("position");
        viewPager.setAdapter(new PhotoPagerAdapter());//赋数据
        // Set after the adapter so the pager already has pages; the true flag animates the move to
        // the start page.
        viewPager.setCurrentItem(position, true);   //设置初始页面

    }

    class PhotoPagerAdapter extends PagerAdapter {
        private final ImageLoader imageLoader = ImageLoader.getInstance();
        private final DisplayImageOptions displayOptions = ImageLoaderUtils.getCommonOptions();

        /**
         * Each page gets a new view that is added to the container and returned as its key;
         * isViewFromObject matches that key by identity and destroyItem removes it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
                return createPhotoView(container, position);
        }
        @Override
        public int getCount() {
            return  imageUrls.size();
        }
        public View createPhotoView(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setAdjustViewBounds(true);
            photoView.setMaxWidth(UIUtils.getWidth());
            photoView.setBackgroundColor(getResources().getColor(R.color.black));
            // thumbnail(1.0f) uses the full-size image as its own thumbnail; the view fits it
            // centred, no wider than the screen width.
            Glide.with(EvaluateViewPageActivity.this).load(imageUrls.get(position)).thumbnail(1.0f).into(photoView);
            container.addView(photoView, ViewPager.LayoutParams.FILL_PARENT,
                    ViewPager.LayoutParams.FILL_PARENT);
            return photoView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
                return view == object;
        }
    }
}
