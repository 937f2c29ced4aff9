/*
 * Requests an order's details for the distribution-list screen. initView reads the order id from
 * the launching intent and sends an ORDER_DETAIL_TYPE request, with the user id, through
 * LogisticalCheckCallback. initData sets the title and attaches a LogisticsCheckAdapter to the
 * list.
 */
package com.midevan.market.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.LogisticsCheckAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 运单快递
 */
public class LogisticalCheckActivity extends BaseActivity
{
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.lv_logisticalcheck_container)
    private ListView listView;
    /**
     * These three fields are package-private, so other classes in this package can reach them.
     */
    ProgressDialog progressDialog;
    OrderDetailBean orderDetail;
    LogisticsCheckAdapter adapter;
    private String orderNo;

    @Event(R.id.toolbar_iv_back)
    private void finish(View view)
    {
        // Bound to the toolbar back icon; the call resolves to Activity.finish() with no
        // arguments.
        finish();
    }

    @Override
    protected void initData()
    {
        titleView.setText(getString(R.string.distribution_list));
        adapter = new LogisticsCheckAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initView()
    {
        // getStringExtra yields null when the extra is absent, and that null goes into the request
        // parameters as it is.
        orderNo = getIntent().getStringExtra(OrderFactory.orderIdKey);
        OrderProtocol orderTask = new LogisticalCheckCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(OrderFactory.uidKey, BaseApplication.userData.uid);
        params.put(OrderFactory.orderIdKey, orderNo);
        orderTask.setParams(OrderFactory.ORDER_DETAIL_TYPE, params);
        orderTask.getData();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_logisticalcheckactivity;
    }

    @Override
    protected Integer getStatusBarColor()
    {
        return R.color.global_green;
    }
}
