/*
 * Hosts ChangePasswordFragment in the generic fragment-container layout. initView sets the toolbar
 * title and commits a transaction that places the fragment, and no data is loaded by the activity
 * itself.
 */
package com.midevan.market.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.fragment.ChangePasswordFragment;

import org.xutils.view.annotation.ViewInject;

public class ChangePasswordActivity extends BaseActivity {

    @ViewInject(R.id.toolbar_tv_title) private TextView toolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.user_change_pw);
        ChangePasswordFragment passwordFragment = new ChangePasswordFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so re-running initView does not
        // stack copies.
        transaction.replace(R.id.fragment_container, passwordFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }
}
