/*
 * Shows plan offers in three tabs that all use ComboFragment, on a ViewPager linked to a
 * SmartTabLayout. Every onResume calls requestCombos, which reuses one ComboCallback. It maps the
 * current tab to a "type" value and adds the site id and the user id, or "(null)" when nobody is
 * logged in. A page-change listener is registered on the tab layout. A static field exposes the
 * most recently initialised instance as a Context.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ComboBean;
import com.midevan.market.fragment.ComboFragment;
import com.midevan.market.protocal.combo.ComboFactory;
import com.midevan.market.protocal.combo.ComboRequest;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 套餐信息界面
 */
public class ComboActivity extends BaseActivity {

    @ViewInject(R.id.combo_viewpagertab) private SmartTabLayout tabLayout; //标签组

    @ViewInject(R.id.combo_viewpager) ViewPager viewPager; /** 套餐信息面板 */

    @ViewInject(R.id.toolbar_tv_title) private TextView toolbarTitle; //头信息

    //adapters
    FragmentPagerItemAdapter pagerAdapter; //页面适配器

    Dialog dialog; //对话框

    //data
    ComboBean combo; //套餐

    //request
    private ComboRequest request; //套餐请求

    /**
     * Set in initView and returned by getContext. It keeps pointing to the last instance even
     * after that instance is destroyed.
     */
    private static Context context;

    public int[] pageIndexes = new int[]{0, 1, 2, 3, 4};

    // -------------------------- click events --------------------------

    /**
     * 返回上页事件
     * @param view
     */
    @Event(R.id.toolbar_btn_back)
    private void back(View view) {
        finish();
    }

    // -------------------------- overrides --------------------------

    @Override
    protected void initView() {
        context = this;
        // Tab order fixes the request type: annual (index 0) is type 2, quarterly (1) is type 3
        // and monthly (2) is type 4, through the +2 offset in requestCombos.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this).add("年套餐", ComboFragment.class).add("季套餐", ComboFragment.class).add("月套餐", ComboFragment.class).create());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        toolbarTitle.setText(R.string.combo);
        tabLayout.setOnPageChangeListener(new ComboPageChangeListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always refetches the plans for the
        // current tab.
        requestCombos();
    }

    @Override
    protected void initData() {
    }

    /**
     * 请求套餐.
     */
    final void requestCombos() {
        if (request == null) {
            request = new ComboCallback(this);
        }

        Map<String, String> params = new HashMap<>();
        // Without a pager it falls back to "2", the same value as the first tab.
        if (viewPager == null) {
            params.put("type", "2");
        } else {
            // For example, the quarterly tab at index 1 sends "3".
            params.put("type", "" + (viewPager.getCurrentItem() + 2));
        }
        // Sent as decimal text, so an unset siteId of -1 goes out as "-1".
        params.put("site_id", BaseApplication.siteId + "");
        if (BaseApplication.userData != null) {
            params.put(ComboFactory.uidKey, BaseApplication.userData.uid);
        } else {
            // With no logged-in user, the literal text "(null)" is sent as the uid.
            params.put(ComboFactory.uidKey, "(null)");
        }
        request.setParams(ComboFactory.comboType, params);
        request.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_combo_activity;
    }

    public static Context getContext() {
        return context;
    }
}
