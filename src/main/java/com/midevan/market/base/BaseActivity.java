package com.midevan.market.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.midevan.market.helper.KeyboardHelper;

import org.xutils.x;

/**
 * 页面基类: 设置布局、注入xUtils视图和事件、着色状态栏, 然后依次调用 initView() 和 initData()
 */
public abstract class BaseActivity extends FragmentActivity {
    protected FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Injection runs right after setContentView, so injected views exist before initView and
        // initData.
        x.view().inject(this);
        Integer statusBarColor = getStatusBarColor();
        // Window.setStatusBarColor exists only from Lollipop on; older devices keep the default.
        // The value is a color resource id, resolved through ContextCompat.
        if (statusBarColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        fragmentManager = getSupportFragmentManager();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard helper is attached again on every resume.
        KeyboardHelper.getInstance().attach(this);
    }

    /**
     * @return 状态栏颜色资源id, null 表示使用默认颜色
     */
    protected Integer getStatusBarColor() {
        return null;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
