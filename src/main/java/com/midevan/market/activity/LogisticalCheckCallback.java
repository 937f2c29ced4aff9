/*
 * Handles the order-detail request for LogisticalCheckActivity. start builds and shows a
 * non-cancelable loading dialog on the activity. success stores the reply as the activity's
 * orderDetail, closes the dialog, and hands the detail to the adapter. If the reply has no
 * products, it shows a no-data toast instead. Failure only closes the dialog.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class LogisticalCheckCallback extends OrderProtocol {
    final LogisticalCheckActivity logisticalCheckActivity;

    LogisticalCheckCallback(LogisticalCheckActivity logisticalCheckActivity) {
        this.logisticalCheckActivity = logisticalCheckActivity;
    }

    @Override
    protected void failure(int done) {
        if (logisticalCheckActivity.progressDialog != null)
            logisticalCheckActivity.progressDialog.dismiss();
    }

    @Override
    protected void start(int done) {
        logisticalCheckActivity.progressDialog = DialogUtils.loadDialog(logisticalCheckActivity);
        logisticalCheckActivity.progressDialog.setMessage(logisticalCheckActivity.getString(R.string.progress_loading));
        logisticalCheckActivity.progressDialog.setCancelable(false);
        logisticalCheckActivity.progressDialog.show();
    }

    @Override
    protected void success(int done, Object json) {
        // orderDetail is assigned before the checks. An empty reply therefore still replaces the
        // stored detail, while the adapter keeps the data it was last given.
        logisticalCheckActivity.orderDetail = (OrderDetailBean) json;
        if (logisticalCheckActivity.progressDialog != null) logisticalCheckActivity.progressDialog.dismiss();
        // The checks run in order, so each one is only reached when the previous part is non-null.
        if (logisticalCheckActivity.orderDetail == null || logisticalCheckActivity.orderDetail.data == null
                || logisticalCheckActivity.orderDetail.data.products.size() == 0) {
            ToastUtils.showToast(logisticalCheckActivity, R.string.nodata);
            return;
        }
        logisticalCheckActivity.adapter.setData(logisticalCheckActivity.orderDetail);
        logisticalCheckActivity.adapter.notifyDataSetChanged();
    }
}
