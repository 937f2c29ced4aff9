/*
 * Shows the user's orders in five tabs, each an OrderFragment, on a ViewPager driven by a
 * SmartTabLayout. The order type from the launching intent picks the opening tab, and
 * setOrderTypeByIndex maps a tab index back to a type, so the two switches must stay inverse of
 * each other. When the screen is returned to, the fragment on the current tab is refreshed, and
 * activity results are forwarded through SubmitOrderUtils.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.event.ActivityResult;
import com.midevan.market.fragment.OrderFragment;
import com.midevan.market.utils.SubmitOrderUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderActivity extends BaseActivity
{
    /**
     * The type codes are not consecutive: -1, 0, 2, 4 and 6 map to tab indexes 0 to 4.
     */
    public static final int ORDER_TYPE_ALL_NONE = -1;
    public static final int ORDER_TYPE_UNPAID = 0;
    public static final int ORDER_TYPE_UNSHIPPED = 2;
    public static final int ORDER_TYPE_UNRECEIVED = 4;
    public static final int ORDER_TYPE_UNCOMMENTED = 6;
    public static final String ORDER_TYPE_KEY = "order_type";

    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.news_order_vp)
    private ViewPager viewPager;
    @ViewInject(R.id.news_usercentre_base_container_rb)
    private SmartTabLayout tabLayout;
    /**
     * markNotRefreshing sets this to false, and nothing in this class sets it back to true.
     */
    public boolean isPageEnabled = true;
    FragmentPagerItemAdapter pagerAdapter;
    /**
     * Index of the tab that onRestart refreshes. It is public and set here from orderType.
     */
    public int currentPageIndex;

    public int orderType = ORDER_TYPE_ALL_NONE;


    /**
     * Toolbar左侧事件
     * 设置"返回"按钮响应
     *
     * @param view
     */
    @Event(R.id.toolbar_iv_back)
    private void setBack(View view)
    {
        finish();
    }

    @Override
    protected void initData()
    {
        // This tab order fixes the index mapping used by both switches: all, unpaid, unshipped,
        // unreceived, uncommented.
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("全部", OrderFragment.class)
                        .add("待付款", OrderFragment.class)
                        .add("待发货", OrderFragment.class)
                        .add("待收货", OrderFragment.class)
                        .add("待评价", OrderFragment.class)
                        .create());
        titleView.setText("订单列表");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new OrderPageChangeListener(this));

        // For example, an intent with order_type 4 gives index 3, the "待收货" tab. A code outside
        // the five cases matches nothing, so currentPageIndex keeps its prior value, which is 0 on
        // a fresh instance.
        switch (orderType)
        {
            case ORDER_TYPE_ALL_NONE:
                currentPageIndex = 0;
                break;
            case ORDER_TYPE_UNPAID:
                currentPageIndex = 1;
                break;
            case ORDER_TYPE_UNSHIPPED:
                currentPageIndex = 2;
                break;
            case ORDER_TYPE_UNRECEIVED:
                currentPageIndex = 3;
                break;
            case ORDER_TYPE_UNCOMMENTED:
                currentPageIndex = 4;
                break;
        }
        // Passing false jumps to the tab without the scroll animation.
        viewPager.setCurrentItem(currentPageIndex, false);
    }

    final void setOrderTypeByIndex(int index)
    {
        // An index outside 0 to 4 leaves orderType unchanged.
        switch (index)
        {
            case 0:
                orderType = ORDER_TYPE_ALL_NONE;
                break;

            case 1:
                orderType = ORDER_TYPE_UNPAID;
                break;

            case 2:
                orderType = ORDER_TYPE_UNSHIPPED;
                break;

            case 3:
                orderType = ORDER_TYPE_UNRECEIVED;
                break;

            case 4:
                orderType = ORDER_TYPE_UNCOMMENTED;
                break;
        }

    }

    @Override
    protected void initView()
    {
        // -1 is the default when the extra is missing, which opens the "全部" tab.
        orderType = getIntent().getIntExtra(ORDER_TYPE_KEY, ORDER_TYPE_ALL_NONE);
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.news_order_activity;
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
        // getPage can return null when no fragment has been created at that index; in that case
        // nothing is refreshed.
        OrderFragment orderFragment = (OrderFragment) pagerAdapter.getPage(currentPageIndex);
        if (orderFragment != null)
        {
            orderFragment.refresh();
        }
    }


    /**
     * 标记当前页面不可用
     */
    public void markNotRefreshing()
    {
        // The lock is the activity itself. The flag only moves from true to false, so repeated
        // calls change nothing.
        synchronized (this)
        {
            if (isPageEnabled)
            {
                isPageEnabled = false;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; then the three values are wrapped in an ActivityResult and posted
        // through the shared SubmitOrderUtils instance.
        SubmitOrderUtils.getInstance().post(new ActivityResult(requestCode, resultCode, data));
    }
}
