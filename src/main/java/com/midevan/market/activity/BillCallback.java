/*
 * Drives the bill list load for BillActivity: start stores and shows a loading dialog, and success
 * or failure closes it. On success the result becomes the activity's bill. An empty list shows the
 * empty image and a toast; otherwise an adapter is built and attached.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.adapter.BillAdapter;
import com.midevan.market.bean.BillBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.Collections;

/**
 * Loads the bill list behind a loading dialog.
 */
class BillCallback extends UserFactoryProvider {
    final BillActivity activity;

    BillCallback(BillActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void failure(int requestType) {
        activity.dialog.dismiss();
        ToastUtils.showNetError(activity);
    }

    @Override
    protected void start(int requestType) {
        activity.dialog = DialogUtils.loadDialog(activity, true, false);
        activity.dialog.show();
    }

    @Override
    protected void success(int requestType, Object result) {
        activity.dialog.dismiss();
        // A null result leaves the list and the empty image as they were and shows no message.
        if (result != null) {
            activity.bill = (BillBean) result;
            if (activity.bill == null || activity.bill.data.size() == 0) {
                ToastUtils.showToast(activity,"暂无订单");
                activity.emptyImage.setVisibility(View.VISIBLE);
                return;
            }
            activity.emptyImage.setVisibility(View.GONE);
            BillAdapter billAdapter = new BillAdapter(
                    activity);
            billAdapter.setData(activity.bill);

            // Reverses activity.bill.data in place, so a received list [a, b] becomes [b, a].
            Collections.reverse(activity.bill.data);
            activity.billListView.setAdapter(billAdapter);
        }
    }
}
