/*
 * Shows the tracking steps for one shipment. initView reads the express number and company code
 * from the intent and requests EXPRESS_TYPE data through LogisticalDetailCallback. showExpress
 * hands a returned ExpressBean to the list adapter, so the adapter created in initData must exist
 * before it runs.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.LogisticsDetailAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.bean.ExpressBean;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 物流明细
 */
public class LogisticalDetailActivity extends BaseActivity
{
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.lv_logisticaldtail_detail)
    private ListView listView;
    private LogisticsDetailAdapter adapter;
    Dialog dialog;
    private String expressNo;
    private String expressCompany;
    private OrderProtocol expressTask;

    @Event(R.id.toolbar_iv_back)
    private void finish(View view)
    {
        // The toolbar back icon maps to Activity.finish().
        finish();
    }

    @Override
    protected void initData()
    {
        titleView.setText(getString(R.string.logistical_detail));
        adapter = new LogisticsDetailAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        expressNo = intent.getStringExtra(OrderFactory.eidKey);
        // The extra stored under typeKey is used as the express company and is sent back under the
        // same key.
        expressCompany = intent.getStringExtra(OrderFactory.typeKey);
        expressTask = new LogisticalDetailCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(OrderFactory.eidKey, expressNo);
        params.put(OrderFactory.typeKey, expressCompany);
        expressTask.setParams(OrderFactory.EXPRESS_TYPE, params);
        expressTask.getData();
    }


    final void showExpress(ExpressBean bean)
    {
        // The method is package-private and final so other classes in this package can push
        // results in. notifyDataSetChanged makes the ListView redraw with the new bean.
        adapter.setData(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_logistical_detail;
    }
}
