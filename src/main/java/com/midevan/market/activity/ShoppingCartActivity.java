/*
 * Hosts the ShoppingCartFragment and reports back to its caller. Leaving by the Back key or
 * through finishWithResult sets RESULT_OK. Every result this activity receives is forwarded as an
 * ActivityResult event through SubmitOrderUtils, so listeners outside the activity can handle it.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.event.ActivityResult;
import com.midevan.market.fragment.ShoppingCartFragment;
import com.midevan.market.utils.SubmitOrderUtils;

/**
 * 购物车页面
 */
public class ShoppingCartActivity extends BaseActivity {
    @Override
    protected void initData() {
        // fragmentManager comes from BaseActivity; replace puts the cart fragment into the
        // container.
        fragmentManager.beginTransaction().replace(R.id.shoppingcart_fl_container, new ShoppingCartFragment()).commit();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcart;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with RESULT_OK; other keys, such as volume, keep their default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通知购物车改变
     */
    public void finishWithResult() {
        // RESULT_OK is what the caller checks to know the cart may have changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * activityResult时通知更改
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The super call runs first; the request code, result code and data are then passed on
        // unchanged.
        SubmitOrderUtils.getInstance().post(
                new ActivityResult(requestCode, resultCode, data));
    }
}
