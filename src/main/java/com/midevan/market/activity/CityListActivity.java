/*
 * Lets the user pick a city site. initView starts location lookup and attaches an initially empty
 * CitySiteAdapter plus an item-click listener to the grid. initData requests the site list, and
 * updateSites places the main site first before refreshing the grid. Choosing a site goes through
 * openIndex, which starts IndexActivity and closes this screen. The Back key leaves only once
 * BaseApplication.siteId is no longer -1.
 */
package com.midevan.market.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.midevan.market.R;
import com.midevan.market.adapter.CitySiteAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.SiteLocationBean;
import com.midevan.market.bean.SitesBean;
import com.midevan.market.protocal.site.SitesFactory;
import com.midevan.market.protocal.site.SitesRequest;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.LocationUtil;
import com.midevan.market.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市选择
 */
public class CityListActivity extends BaseActivity {

    @ViewInject(R.id.citylist_gridview) private GridView gridView; //网格

    @ViewInject(R.id.citylist_btn_location) Button locationButton; //重定位

    private DisplayImageOptions imageOptions; //图片属性

    private ImageLoader imageLoader; //网络图像加载

    // utils
    LocationUtil locationUtil; //定位工具

    // data
    SitesBean sites; //站点

    // dialog
    Dialog dialog; //载入窗口

    AlertDialog alertDialog; //弹出式窗口

    //request
    private SitesRequest sitesRequest; //站点请求

    private CitySiteAdapter adapter; //适配器

    AlertDialog recommendDialog; //推荐

    /**
     * Starts at 0, so the first Back press is always more than 1500 ms after it and only records
     * the time.
     */
    private long lastBackPressTime = 0; //上次按返回键的时间

    // -------------------------- click events --------------------------

    /**
     * 重定位事件
     *
     * @param view
     */
    @Event(R.id.citylist_btn_location)
    private void reLocationEvent(View view) {
        startLocation();
    }

    // -------------------------- overrides --------------------------

    @Override
    protected void initView() {
        startLocation();
        //the options of the image loader.
        imageOptions = ImageLoaderUtils.getCommonOptions();
        imageLoader = ImageLoader.getInstance();
        // Created with null sites. Nothing is listed until updateSites supplies data.
        adapter = new CitySiteAdapter(this, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * Passes the chosen site under "site_name" and "site_id", then finishes so this chooser is not
     * left on the back stack.
     */
    final void openIndex(String name, int site_id) {
        Intent intent = new Intent();
        intent.setClass(CityListActivity.this, IndexActivity.class);
        intent.putExtra("site_name", name);
        intent.putExtra("site_id", site_id);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {
        requestSites();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.citylist_activity;
    }

    /**
     * 启动定位.
     */
    public void startLocation() {
        // Created once and reused for every relocation. onDestroy releases it and sets it back to
        // null.
        if (locationUtil == null) {
            locationUtil = new CityLocationListener(this);
        }
        locationUtil.start();
    }

    private void showRecommendDialog(SiteLocationBean location) {
        // The handler receives the located site so a positive answer can act on it, and the
        // message is formatted with that site's name.
        recommendDialog = DialogUtils.Citylist_site_Dialog(this, new SiteSelectHandler(this, location), R.string.recommend_site, R.string.negative, R.string.positive, getString(R.string.recommend_site_des, location.data.getSite_name()));
    }

    final Handler createRetryHandler() {
        // Returns a new handler instance on every call.
        return new CityListHandler(this);
    }

    /**
     * 请求站点.
     */
    final void requestSites() {
        // A loading dialog is shown on every call, including retries. The request object is built
        // once and reused.
        dialog = DialogUtils.loadDialog(this, true, false);
        if (sitesRequest == null) {
            sitesRequest = new CitySitesCallback(this, SitesFactory.sitesType, null);
        }
        sitesRequest.getData();
    }

    void updateSites(SitesBean sites) {
        this.sites = sites;
        // Mutates the received list by inserting the main site at index 0. For example, sites [A,
        // B] with main M become [M, A, B]. Passing the same bean twice would insert M twice.
        this.sites.getData().getSites().add(0, this.sites.getData().getSite_main());
        adapter.setSites(sites);
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled here; other keys, such as volume, keep their usual handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean handled = false;
        // With no site chosen, Back never leaves. A press more than 1500 ms after the last one
        // only records its time; a press within 1500 ms shows the "choose a city" toast. For
        // example, presses at 10000 and 10800 ms give a toast on the second. In both cases the
        // method returns false without calling super.
        if (BaseApplication.siteId == -1) {
            if (System.currentTimeMillis() - lastBackPressTime > 1500) {
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ToastUtils.showToast(this, R.string.please_choose_a_city);
            }
        } else {
            // Once a site exists, Back opens the index screen without extras and closes the
            // chooser.
            Intent intent = new Intent();
            intent.setClass(CityListActivity.this, IndexActivity.class);
            startActivity(intent);
            finish();
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location helper and clears the field, so a later startLocation call would
        // build a new one.
        if (locationUtil != null) {
            locationUtil.onDestory();
            locationUtil = null;
        }

    }
}
