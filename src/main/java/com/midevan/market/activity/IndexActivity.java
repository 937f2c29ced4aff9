/*
 * Hosts the app's three main screens, home, cart and user centre, as FragmentTabHost tabs whose
 * tags are their titles, so getFragment finds a tab's fragment by title. On start it updates
 * online config and, for the main package name, checks for an app update. It passes activity
 * results to the user centre and cart fragments, moves a user without userData off the cart tab on
 * resume, and needs two back presses within two seconds to exit.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.fragment.HomeFragment;
import com.midevan.market.fragment.ShoppingCartFragment;
import com.midevan.market.fragment.UserCenterFragment;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UpDateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class IndexActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_CART = 1;
    public static final int TAB_USER = 2;
    public static int RESULT_REQUEST_CODE = 100;
    public int currentTab;
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    //主体fragments
    private Class[] fragmentClasses = new Class[]{HomeFragment.class, ShoppingCartFragment.class, UserCenterFragment.class};
    private int[] tabIcons = new int[]{R.drawable.home_home_btn_selector,
            R.drawable.home_shoppingcart_btn_selector, R.drawable.home_usercentre_btn_selector};
    private String[] tabTitles = {"首页", "购物车", "个人"};

    @Override
    protected void initData() {
        inflater = LayoutInflater.from(this);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        //为tabhost设置view
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        int count = fragmentClasses.length;
        for (int i = 0; i < count; i++) {
            // The title also serves as the tab tag that getFragment looks up.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(getTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }

        tabHost.setOnTabChangedListener(new IndexTabChangeListener(this));

    }

    /**
     * 创建底部标签的图标和文字
     */
    private View getTabView(int position) {
        // Inflated without a parent; the icon is set as a background from a selector drawable.
        View view = inflater.inflate(R.layout.tabhost_btn_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.tabhost_btn_item_iv);
        imageView.setBackgroundResource(tabIcons[position]);
        TextView textView = (TextView) view.findViewById(R.id.tabhost_btn_item_tv);
        textView.setText(tabTitles[position]);
        return view;
    }


    /**
     * check current app version, compare with version on server
     */
    @Override
    protected void initView() {
        MobclickAgent.updateOnlineConfig(this);
        String packageName = getPackageName();
        // Builds under any other package name skip the update check.
        if (packageName.equals("com.midevan.market")) {
            checkUpdate();
        }

    }

    private void checkUpdate() {
        UpDateUtils upDateUtils = new UpDateUtils(this);
        upDateUtils.updata();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.index_activity;
    }

    private long lastBackPressTime = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press more than 2000 ms after the last, only shows a toast
            // and starts the window; a second press inside it finishes and clears the image
            // loader's memory and disk caches. Example: presses at 0 ms and 1500 ms exit.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(IndexActivity.this, R.string.exit_makesure);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
            }
            // Back is consumed either way, so the default back handling never runs for it.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes reach the user centre fragment, and only if it has been
        // created.
        if (requestCode == 3027 || requestCode == 3029) {
            Fragment fragment = getFragment(TAB_USER);
            if (fragment instanceof UserCenterFragment) {
                super.onActivityResult(requestCode, resultCode, data);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // While the cart tab is current, every result is also passed to the cart fragment,
        // whatever its request code.
        if (currentTab == TAB_CART) {
            Fragment fragment = getFragment(TAB_CART);
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void refreshHomeFragment() {
        // Any exception, including a null fragment when the home tab has not been created, is
        // printed and ignored.
        try {
            ((HomeFragment) getFragment(TAB_HOME)).loadCategories(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no userData the cart tab is left for home.
        if (currentTab == TAB_CART && BaseApplication.userData == null) {
            tabHost.setCurrentTab(TAB_HOME);
        }
    }
    public void setCurrentTab(int index) {
        tabHost.setCurrentTab(index);
    }

    public Fragment getFragment(int tab) {
        // Returns null when no fragment with that tag exists yet.
        return getSupportFragmentManager().findFragmentByTag(tabTitles[tab]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
