/*
 * Runs the city site list request for CityListActivity and shows its loading dialog on start. A
 * done result is passed to updateSites. A failure or a refused result shows a network error toast
 * and an error dialog with a retry button.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.SitesBean;
import com.midevan.market.protocal.site.SitesRequest;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.Map;

class CitySitesCallback extends SitesRequest {
    final CityListActivity activity;
    CitySitesCallback(CityListActivity activity, int requestType, Map<String, String> args) {
        super(requestType, args);
        this.activity = activity;
    }

    @Override protected void failure(int requestType) {
        ToastUtils.showNetError(activity);
        // The error dialog is built once and reused, so repeated failures show the same dialog
        // with the same retry handler.
        if (activity.alertDialog == null) {
            activity.alertDialog =
                    DialogUtils.CommonDialog(activity, activity.createRetryHandler(), R.string.apply_citylist_failed,
                            -1, R.string.retry, R.drawable.net_error);
        }
        activity.alertDialog.show();
        // start shows activity.dialog without creating it, so the activity must build the loading
        // dialog before the request starts.
        activity.dialog.dismiss();
    }

    @Override protected void start(int requestType) {
        activity.dialog.show();
    }

    @Override protected void success(int requestType, Object result) {
        SitesBean sites = (SitesBean) result;
        if (sites != null && sites.isDone()) {
            activity.updateSites(sites);
            activity.dialog.dismiss();
        } else {
            // A refused list is a failed load: the loading dialog closes and the error dialog offers a retry.
            failure(requestType);
        }

    }
}
