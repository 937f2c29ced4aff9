/*
 * Shows the user's bill list. initView only sets the toolbar title, and initData sends a single
 * bill request keyed by the current uid through a BillCallback. The list, empty-state image,
 * dialog and bill fields are package-private, so other classes in this package can reach them.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.BillBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BillActivity extends BaseActivity {

    UserFactoryProvider request;

    @ViewInject(R.id.toolbar_tv_title) private TextView toolbarTitle;

    @ViewInject(R.id.usercenter_bill_lv) ListView billListView;

    @ViewInject(R.id.bill_isempty) ImageView emptyImage;

    Dialog dialog;

    BillBean bill;

    @Override
    protected int getLayoutId() {
        return R.layout.usercenter_bill_activity;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.bill);
    }

    @Event(R.id.toolbar_btn_back)
    private void userback(View view){
        this.finish();
    }

    @Override
    protected void initData() {
        requestBills();
    }


    /**
     * Runs once per initData call. It passes TYPE_BILL with only the uid parameter, and like the
     * balance screen it needs BaseApplication.userData to be non-null.
     */
    private void requestBills(){
        request = new BillCallback(this);

        Map<String, String> params = new HashMap<>();
        params.put(UserRequestFactory.KEY_UID, BaseApplication.userData.uid);
        request.setParams(UserRequestFactory.TYPE_BILL, params);
        request.getData();
    }
}
