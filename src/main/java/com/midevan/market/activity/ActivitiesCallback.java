/*
 * Drives the activities list request for ActivitiesActivity: start creates and shows a loading
 * dialog in the activity's dialog field, and success or failure dismisses that same dialog, so
 * start has to run first. On success the reply is kept on the activity as its ActivitiesBean. When
 * the bean carries data, it goes to the adapter and the list is redrawn; when it has no data, its
 * error text is shown instead.
 */
package com.midevan.market.activity;

import com.midevan.market.bean.ActivitiesBean;
import com.midevan.market.protocal.activities.ActivitiesProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.Map;

class ActivitiesCallback extends ActivitiesProtocol {
    final ActivitiesActivity activity;

    ActivitiesCallback(ActivitiesActivity activity, int mode, Map params) {
        super(mode, params);
        this.activity = activity;
    }

    @Override
    protected void success(int type, Object o) {
        activity.dialog.dismiss();
        activity.activitiesBean = (ActivitiesBean) o;
        // A null reply only closes the dialog and leaves the list and screen as they were.
        if (activity.activitiesBean != null && activity.activitiesBean.data != null) {
            // success
            activity.adapter.setActivities(activity.activitiesBean);
            activity.adapter.notifyDataSetChanged();
        } else if (activity.activitiesBean != null) {
            // failure
            ToastUtils.showToast(activity,activity.activitiesBean.error);
        }
    }

    @Override
    protected void start(int type) {
        activity.dialog = DialogUtils.loadDialog(activity, true, false);
        activity.dialog.show();
    }

    @Override
    protected void failure(int type) {
        ToastUtils.showNetError(activity);
        activity.dialog.dismiss();
    }
}
