/*
 * Shows a titled screen that holds a CommentsFragment in its container, with a back button that
 * finishes it.
 */
package com.midevan.market.activity;

import android.view.View;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.fragment.CommentsFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EvaluateListActivity extends BaseActivity {

    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;

    @Event(value = R.id.back)
    private void setBack(View v) {
        finish();
    }

    @Override
    protected void initData() {
        titleText.setText("评价");
        CommentsFragment commentsFragment = new CommentsFragment();
        // replace rather than add keeps one fragment in the container; commit carries out the swap
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.evalute_fl_container,commentsFragment).commit();


    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evalute_list;
    }

}
