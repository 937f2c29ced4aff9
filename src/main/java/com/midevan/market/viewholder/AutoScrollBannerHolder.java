/*
 * Binds a list of banners to a pager that loops by starting far from page 0 and mapping every page
 * back to a banner by modulo the list size, with a row of dot indicators kept in step. bind
 * creates a BannerClickListener adapter, gives it the list and then runs setupBanner. setupBanner
 * rebuilds the dots, jumps to the start page, starts a 5000 ms timer when there are two or more
 * banners and attaches the page listener. The timer, the autoScrolling flag and the item list are
 * shared with BannerPageListener, which stops the timer on a drag and restarts it on idle, and
 * with AutoScrollTask, which moves one page forward and starts the timer again.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevan.market.R;
import com.midevan.market.adapter.LoopBannerPagerAdapter;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.BannerBean;
import com.midevan.market.utils.Timer;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.view.HomeViewPager;
import com.midevan.market.view.PtrHTFrameLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class AutoScrollBannerHolder extends BaseViewHolder<ArrayList<BannerBean>> {
    @ViewInject(R.id.home_viewPager)
    HomeViewPager viewPager;

    @ViewInject(R.id.fragment_point_container)
    private LinearLayout indicatorContainer;

    private LoopBannerPagerAdapter pagerAdapter;

    private ArrayList<ImageView> indicatorViews;

    /**
     * Null until the first startAutoScroll, and set back to null by stopAutoScroll, so the next
     * start builds a new Timer.
     */
    Timer autoScrollTimer;

    /**
     * Indicates whether automatically scrolling.
     */
    boolean autoScrolling = false;

    private PtrHTFrameLayout refreshLayout;


    public AutoScrollBannerHolder(View itemView, Context context) {
        super(itemView, context);
    }

    public AutoScrollBannerHolder(View itemView, Context context, PtrHTFrameLayout refreshLayout) {
        super(itemView, context);
        this.refreshLayout = refreshLayout;
    }

    private void setupBanner() {
        refreshIndicators();
        if (item != null && item.size() > 0) {
            // The start page is the list size times 20000000, an exact multiple of the size, so it
            // maps to banner 0 and leaves room to page in both directions. Example: with 3 banners
            // the pager starts at 60000000 and updateIndicator selects dot 60000000 % 3 = 0. The
            // product fits in an int only up to 107 banners.
            viewPager.setCurrentItem(item.size() * 20000000);
            updateIndicator(item.size() * 20000000);
        }
        // Start auto scrolling automatically.
        if (item.size() > 1) {
            // With a single banner no timer is created here.
            startAutoScroll();
        }
        viewPager.setOnPageChangeListener(new BannerPageListener(this));
        // The adapter is also the pager's click listener; its onClick opens the banner at the
        // current page.
        viewPager.setOnClickListener(pagerAdapter);
        // refreshLayout is only set by the three-argument constructor.
        if (refreshLayout != null) {
            refreshLayout.setViewPager(viewPager);
        }
    }




    @Override
    public void bind(int position) {
        // A new adapter is made on every bind, so the previous adapter and its click handling are
        // replaced.
        pagerAdapter = new BannerClickListener(this,context);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setBanners(item);
        setupBanner();
    }


    /**
     * Starts auto scrolling the images.
     */
    void startAutoScroll() {
        // The flag keeps repeated calls from starting the timer twice. It is cleared by
        // stopAutoScroll and by BannerPageListener when a drag begins.
        if (!autoScrolling) {
            if (autoScrollTimer == null) {
                autoScrollTimer = new Timer(5000, new AutoScrollTask());
                autoScrollTimer.start();
            } else {
                autoScrollTimer.start();
            }
            autoScrolling = true;
        }
    }

    /**
     * Stops auto scrolling the images.
     */
    public void stopAutoScroll() {
        // autoScrolling is cleared only when a timer existed; the timer reference is dropped in
        // both cases, so a later start creates a fresh Timer.
        if (autoScrollTimer != null) {
            autoScrollTimer.stop();
            autoScrolling = false;
        }
        autoScrollTimer = null;
    }

    /**
     * The indicators which indicate which page the viewPager is at and move with viewPager.
     */
    private void refreshIndicators() {
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        }
        // This is the pager's raw position, not reduced by modulo, so a dot is selected here only
        // when that position is below the list size; setupBanner calls updateIndicator afterwards
        // to select the right dot.
        int currentIndex = viewPager.getCurrentItem();
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        int paddingLeft = UIUtils.dp2px(3);
        int padding = UIUtils.dp2px(2);
        for (int i = 0; i < item.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(paddingLeft, padding, padding, padding);
            imageView.setImageResource(R.drawable.point);
            // The alpha is set on every dot, including the selected one.
            imageView.setAlpha(0.6f);
            if (currentIndex == i) {
                imageView.setImageResource(R.drawable.point_selected);
            }
            indicatorContainer.addView(imageView);
            indicatorViews.add(imageView);
        }
    }

    /**
     * Sets the indicator selected.
     *
     * @param position
     */
    final void updateIndicator(int position) {
        // Example: 5 banners and position 12 give index 2, so the third dot is selected. An empty
        // list would make this modulo throw; setupBanner calls it only when the list is not empty.
        int index = position % item.size();
        int i = 0;
        for (ImageView imageView : indicatorViews) {
            imageView.setImageResource(R.drawable.point);
            if (i == index) {
                imageView.setImageResource(R.drawable.point_selected);
            }
            i++;
        }
    }



    /**
     * Same as startAutoScroll, except that any exception is printed and not passed on.
     */
    public void resumeAutoScroll(){
        try {
            startAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Run when the timer fires: it advances the pager one page and then starts the timer again, so
     * paging goes on until stopAutoScroll or a drag stops the timer.
     */
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            int position = viewPager.getCurrentItem();
            viewPager.setCurrentItem(position + 1);
            autoScrollTimer.start();
        }
    }
}
