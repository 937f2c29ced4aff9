/*
 * Guide pager with one indicator dot per image. It takes the image resource ids from the host
 * SplashActivity and builds a BannerPagerAdapter and a row of dots. PointPageChangeListener then
 * moves the highlighted dot and reports the last page to the activity's OnLastPageListener.
 * imageResIds is read in onCreate, before onCreateView uses its length for both the adapter and
 * the dot count. pointViews is in page order, which selectPoint relies on.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevan.market.R;
import com.midevan.market.activity.SplashActivity;
import com.midevan.market.adapter.BannerPagerAdapter;
import com.midevan.market.utils.UIUtils;

import java.util.ArrayList;

/**
 * 新手引导-黑点viewpager
 */
public class SplashPointsFragment extends Fragment {

    private ViewPager pager;

    //引导页图片资源
    int[] imageResIds;

    private ArrayList<ImageView> pointViews;//引导圆点集合
    private LinearLayout pointContainer; //引导圆点容器

    OnLastPageListener pageListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SplashActivity; any other activity makes this cast throw
        // ClassCastException.
        imageResIds = ((SplashActivity) getActivity()).guideImages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.splash_viewpager, null);
        pager = (ViewPager) view.findViewById(R.id.fragment_viewPager);
        pointContainer = (LinearLayout) view.findViewById(R.id.fragment_point_container);
        // The 30dp bottom padding lifts the dot row above the bottom edge.
        pointContainer.setPadding(0, 0, 0, UIUtils.dp2px(30));//设置圆点位置

        pointViews = new ArrayList<>();
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(getContext(), imageResIds);
        pager.setAdapter(pagerAdapter);
        addPointViews();
        pager.setOnPageChangeListener(new PointPageChangeListener(this));
        return view;
    }

    //动态添加轮播的图圆点:
    private void addPointViews(){
        // On a freshly adapted pager this is 0, so the first dot starts highlighted.
        int currentItem = pager.getCurrentItem();
        //根据图片数量来添加圆点
        for (int i =0;i< imageResIds.length;i++){
            //添加圆点(ImageView)
            ImageView view = new ImageView(getContext());
            //修改圆点的左右上下padding值,防止太过拥挤
            view.setPadding(UIUtils.dp2px(5), UIUtils.dp2px(2), UIUtils.dp2px(2), UIUtils.dp2px(2));
            view.setImageResource(R.drawable.point);
            // Every dot, the selected one included, is drawn at 60% opacity; selectPoint only
            // swaps the image.
            view.setAlpha(0.6f);
            if (currentItem == i)
                view.setImageResource(R.drawable.point_selected);

            pointContainer.addView(view);
            pointViews.add(view);
        }
    }

    //圆点选择
    final void selectPoint(int position){
        int i=0;
        for (ImageView view :
                pointViews) {
            // Every dot is reset before the one at position is highlighted. With 4 dots and
            // position 2, only the third shows point_selected.
            view.setImageResource(R.drawable.point);
            if (i == position)
                view.setImageResource(R.drawable.point_selected);
            i++;
        }
    }

    //是否到达最后一页的监听
    public interface OnLastPageListener{
        void onLastPage(boolean isLastPage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is only logged, leaving pageListener unset.
            pageListener = (OnLastPageListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
