/*
 * Decides the first screen after launch. onCreate applies the saved push setting, sizes the splash
 * image to the screen and compares the stored version_code with the installed one. A missing value
 * or a newer install wipes the preferences and the user and site state in BaseApplication, and
 * marks the launch as first. A first launch shows the SplashPointsFragment guide, whose onLastPage
 * callback reveals the enter button; otherwise a SplashDelayTask thread handles moving on.
 */
package com.midevan.market.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.fragment.SplashPointsFragment;
import com.midevan.market.utils.LogUtils;
import com.midevan.market.utils.PreferenceUtils;
import com.midevan.market.utils.SystemUtils;
import com.midevan.market.utils.UIUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 启动页面，判断第一次启动和非第一次的跳转
 */
public class SplashActivity extends FragmentActivity implements SplashPointsFragment.OnLastPageListener {
    private ImageView splashImage;
    private Button enterButton;
    private FragmentManager fragmentManager;
    public int[] guideImages = {R.drawable.guide1, R.drawable.guide2,
            R.drawable.guide3};
    private boolean firstLaunch;
    private boolean checkVersion = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Push stays on unless "push_enable" was saved as false.
        boolean pushEnabled = PreferenceUtils.getBoolean(this, "push_enable", true);
        PushAgent pushAgent = PushAgent.getInstance(this);
        if (pushEnabled) {
            pushAgent.enable();
        } else {
            pushAgent.disable();
        }
        LogUtils.d(SystemUtils.getVersionCode(this) + "");
        String device_token = UmengRegistrar.getRegistrationId(this);
        System.out.println(device_token);
        enterButton = (Button) findViewById(R.id.splash_btn_to_Home);
        splashImage = (ImageView) findViewById(R.id.splash);
        splashImage.setImageBitmap(UIUtils.readBitMap(SplashActivity.this,
                R.drawable.startup_bg_16_9));
        initSplashSize();
        int version_code = SystemUtils.getVersionCode(this);
        int preVersion_code;
        // Any failure reading the stored code falls back to -1, which the check below treats like
        // a fresh install.
        try {
            preVersion_code = PreferenceUtils.getInt(getApplicationContext(), "version_code", -1);
        } catch (Exception e) {
            e.printStackTrace();
            preVersion_code = -1;
        }
        // For example, a stored 5 with an installed 6 resets everything, while a stored 6 with an
        // installed 6 keeps the saved state.
        if ((preVersion_code == -1 || version_code > preVersion_code) && checkVersion) {
            PreferenceUtils.getSp(SplashActivity.this).edit().clear().apply();
            // The logged-in user and the chosen site are dropped in memory as well as in the
            // stored preferences.
            BaseApplication.userData = null;
            BaseApplication.siteId = -1;
            PreferenceUtils.setBoolean(getApplicationContext(), "isfirst", true);
            PreferenceUtils.setInt(SplashActivity.this, "site_id", -1);
        }
        // After a reset this reads true, so an upgrade also shows the guide.
        firstLaunch = PreferenceUtils.getBoolean(getApplicationContext(),
                "isfirst", true);
        if (firstLaunch) {
            showGuide();
        } else {
            enterHome();
        }
        enterButton.setOnClickListener(new SplashClickListener(this));
    }

    /**
     * 展示引导页
     */
    private void showGuide() {
        splashImage.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.splashContaniner, new SplashPointsFragment());
        transaction.commit();
        // Storing the current version and isfirst false here means the next launch skips both the
        // reset and the guide.
        PreferenceUtils.setInt(getApplicationContext(), "version_code",
                SystemUtils.getVersionCode(SplashActivity.this));
        PreferenceUtils.setBoolean(getApplicationContext(), "isfirst", false);
    }

    /**
     * 进入首页线程
     */
    private void enterHome() {

        // The delay task runs on its own thread instead of inside onCreate.
        new Thread(new SplashDelayTask(this)).start();
    }

    /**
     * 初始化splash大小
     */
    private void initSplashSize() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        splashImage = (ImageView) findViewById(R.id.splash);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screenWidth, screenHeight);
        // Width and height come from the default display, so the image fills the whole screen.
        splashImage.setLayoutParams(params);
    }

    /**
     * 接口回调实现，splash页面
     */
    @Override
    public void onLastPage(boolean currentIsLast) {
        if (currentIsLast) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }
    }
}
