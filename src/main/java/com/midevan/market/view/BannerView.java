/*
 * A banner strip that pages through ads in a ViewPager, with a row of indicator dots over its
 * bottom edge. setBanners copies the home-page banner data into BannerBeans for the adapter,
 * rebuilds one dot per banner and jumps to a page deep into the pager. That page lets the user
 * swipe back as well as forward. With two or more banners, a Timer turns the page every five
 * seconds, and AutoScrollTask schedules itself again after each turn. Detaching from the window
 * stops the timer.
 */
package com.midevan.market.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevan.market.R;
import com.midevan.market.bean.BannerBean;
import com.midevan.market.bean.NewHomeBean;
import com.midevan.market.utils.Timer;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告条: ViewPager加底部指示点, 点击打开商品(type 3)或网页(type 4).
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final int AUTO_SCROLL_DELAY = 5000;
    /** 起始页往后挪的轮数, 让两个方向都能一直翻 */
    private static final int START_ROUNDS = 1000;

    /**
     * Starts empty, so highlightPoint does nothing before setBanners is called.
     */
    List<NewHomeBean.BannerBean> banners = new ArrayList<>();
    ViewPager viewPager;
    Context context;
    Timer autoScrollTimer;
    private final LinearLayout pointContainer;
    /**
     * One object serves as the pager's adapter and is built with a reference to this view.
     */
    private final BannerClickListener adapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewPager = new ViewPager(context);
        // The pager is added first, so the dot row added after it is drawn on top.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(8);
        addView(pointContainer, pointParams);
        // The adapter is created once and then refilled on each setBanners call.
        adapter = new BannerClickListener(this, context);
        viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置广告数据, 有两条以上时开始自动轮播
     */
    public void setBanners(List<NewHomeBean.BannerBean> banners) {
        // Stored so that highlightPoint can take page positions modulo the banner count.
        this.banners = banners;
        ArrayList<BannerBean> images = new ArrayList<>();
        for (NewHomeBean.BannerBean banner : banners) {
            BannerBean image = new BannerBean();
            image.img = banner.img;
            image.url = banner.url;
            image.type = banner.type;
            // pid is stored as a String in BannerBean.
            image.pid = String.valueOf(banner.pid);
            images.add(image);
        }
        adapter.setBanners(images);
        // Setting the adapter again after its data changes makes the pager rebuild its pages.
        viewPager.setAdapter(adapter);
        // Clears the previous dots so that there is always exactly one dot per banner.
        pointContainer.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView point = new ImageView(context);
            point.setPadding(dp(3), dp(2), dp(2), dp(2));
            pointContainer.addView(point);
        }
        if (banners.size() > 0) {
            // With 3 banners, start is 3000. Since 3000 % 3 is 0, the first banner's dot lights.
            int start = banners.size() * START_ROUNDS;
            // false jumps to the page without a scroll animation.
            viewPager.setCurrentItem(start, false);
            highlightPoint(start);
        }
        // A single banner stays still. Two or more start or restart the timer.
        if (banners.size() > 1) {
            startAutoScroll();
        }
    }

    /**
     * 点亮第position页对应的指示点
     */
    void highlightPoint(int position) {
        if (banners.size() == 0) {
            return;
        }
        // A page position maps to a banner index modulo the count. With 3 banners, page 3004 gives
        // index 1, the second dot.
        int index = position % banners.size();
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            ImageView point = (ImageView) pointContainer.getChildAt(i);
            point.setImageResource(i == index ? R.drawable.point_selected : R.drawable.point);
        }
    }

    /**
     * 过AUTO_SCROLL_DELAY翻到下一页
     */
    void startAutoScroll() {
        // The timer is reused, so repeated setBanners calls never leave two timers running.
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer(AUTO_SCROLL_DELAY, new AutoScrollTask());
        }
        // Timer.start clears any pending run first, so this restarts the five-second wait.
        autoScrollTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when auto scrolling never started, for example with fewer than two banners.
        if (autoScrollTimer != null) {
            autoScrollTimer.stop();
        }
    }

    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Moves forward one page with smooth scrolling.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            // Reschedules itself, so pages keep turning every AUTO_SCROLL_DELAY milliseconds until
            // the timer is stopped.
            autoScrollTimer.start();
        }
    }
}
