/*
 * Lists the user's delivery addresses in a SwipeListView and lets the user add one. initView
 * creates the address request callback, and initData sets up the adapter and swipe offset and
 * reads whether the screen was opened in selection mode. Every onResume sends a fresh address-list
 * request for the logged-in uid, so an address added in AddressManageActivity shows up on return.
 * onResume relies on initView having created addressRequest before it runs.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.midevan.market.R;
import com.midevan.market.adapter.AddressAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择配送地址
 */
public class SelectAddActivity extends BaseActivity {
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;
    @ViewInject(R.id.select_add_listview)
    SwipeListView addressList;
    @ViewInject(R.id.select_add_isempty)
    ImageView emptyImage;
    @ViewInject(R.id.item_address_front)
    private RelativeLayout frontLayout;
    Dialog loadingDialog;
    AddressAdapter addressAdapter;
    boolean selectMode;
    AddressRequestBase addressRequest;

    @Override
    protected void initData() {
        titleText.setText(R.string.address_manager);
        // The extra under AppConfig.isConfirmOrderKey decides selectMode; a missing extra means
        // false.
        selectMode = getIntent().getBooleanExtra(AppConfig.isConfirmOrderKey, false);
        addressAdapter = new SelectAddressAdapter(this,
                SelectAddActivity.this);
        addressList.setAdapter(addressAdapter);
        int width = UIUtils.getWidth();
        // The left offset is four fifths of the screen width: for example, 1080 px gives 4320 / 5
        // = 864 px.
        addressList.setOffsetLeft((width * 4) / 5);
    }

    @Event(R.id.toolbar_back_layout)
    private void setBack(View v) {
        finish();
    }

    @Event(R.id.address_add)
    private void addAddress(View v) {
        Intent intent = new Intent();
        // The type extra tells AddressManageActivity to open for adding an address.
        intent.putExtra(AddressFactory.TYPE_KEY, AddressFactory.TYPE_ADD_ADDRESS);
        intent.setClass(SelectAddActivity.this, AddressManageActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        Map<String, String> params = new HashMap<>();
        // BaseApplication.userData must be set here, since its uid is read directly.
        params.put("uid", BaseApplication.userData.uid);
        super.onResume();
        addressRequest.setParams(AddressFactory.TYPE_ADDRESS_LIST, params);
        addressRequest.getData();
    }

    @Override
    protected void initView() {
        addressRequest = new SelectAddressCallback(SelectAddActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_add_activity;
    }
}
