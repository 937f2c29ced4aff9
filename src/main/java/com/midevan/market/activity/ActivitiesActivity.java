/*
 * Shows the list of activities for the current site. initView sends a request carrying the site id
 * as city_id through ActivitiesCallback with type TYPE_ACTIVE_LIST. initData builds an
 * ActivitiesAdapter over the activitiesBean field, attaches it and an item-click listener to the
 * list, and sets the title.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.ActivitiesAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ActivitiesBean;
import com.midevan.market.protocal.activities.ActivitiesProtocolFactory;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ActivitiesActivity extends BaseActivity {

	@ViewInject(R.id.toolbar_tv_title)
	private TextView titleView;
	@ViewInject(R.id.activites_lv_list)
	private ListView listView;
	@ViewInject(R.id.userset_btn_exit)
	private Button exitButton;

	Dialog dialog;
	/**
	 * Package-private, so same-package classes handed this activity can reach it; initData gives
	 * the adapter whatever value this field holds at that moment.
	 */
	ActivitiesBean activitiesBean;
	ActivitiesAdapter adapter;

	@Override
	protected void initData() {
		adapter = new ActivitiesAdapter(ActivitiesActivity.this,activitiesBean);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActivitiesItemClickListener(
				ActivitiesActivity.this));
		titleView.setText(R.string.activittes);
	}

	@Event(R.id.toolbar_iv_back)
	private void setBack(View view) {
		finish();
	}

	@Override
	protected void initView() {
		requestActivities();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activities_activity;
	}

	private void requestActivities() {
		Map params = new HashMap<>();
		// The site id is sent as a decimal string: concatenating with the empty string turns 3
		// into "3".
		params.put("city_id", ""+BaseApplication.siteId);
		ActivitiesCallback callback = new ActivitiesCallback(ActivitiesActivity.this, ActivitiesProtocolFactory.TYPE_ACTIVE_LIST, params);
		callback.getData();
	}
}
