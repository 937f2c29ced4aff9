/*
 * Handles taps on the activities list by looking up the tapped item in the activity's loaded bean.
 * When the item's status is 4, it opens WebActivity with the item's URL.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midevan.market.bean.ActivitiesBean;
import com.midevan.market.config.AppConfig;

class ActivitiesItemClickListener implements AdapterView.OnItemClickListener{
    final ActivitiesActivity activity;

    ActivitiesItemClickListener(ActivitiesActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the bean's data list, so that list must match the
        // rows the adapter shows.
        ActivitiesBean.ActivitiesItem data=activity.activitiesBean.data.get(position);
        Intent intent=new Intent();
        // Only status 4 has a case; a tap on an item with any other status does nothing.
        switch (data.status){
            case 4://外链展示，进行跳转;
                intent.setClass(activity,WebActivity.class);
                intent.putExtra(AppConfig.activitiesUrlKey,data.url);
                activity.startActivity(intent);
                break;
        }
    }
}
