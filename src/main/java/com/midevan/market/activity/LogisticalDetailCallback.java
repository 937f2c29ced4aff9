/*
 * Handles the express-tracking request for LogisticalDetailActivity. start reuses the activity's
 * loading dialog and creates it only on first use. success closes the dialog, then either toasts
 * that tracking is empty or reverses the entries and shows them. A null reply is passed to
 * failure, which only closes the dialog.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.ExpressBean;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.Collections;

class LogisticalDetailCallback extends OrderProtocol {
    final LogisticalDetailActivity logisticalDetailActivity;

    LogisticalDetailCallback(LogisticalDetailActivity logisticalDetailActivity) {
        this.logisticalDetailActivity = logisticalDetailActivity;
    }

    @Override
    protected void failure(int done) {
        if (logisticalDetailActivity.dialog.isShowing())
            logisticalDetailActivity.dialog.dismiss();
    }

    @Override
    protected void start(int done) {
        if (logisticalDetailActivity.dialog == null)
            logisticalDetailActivity.dialog = DialogUtils.loadDialog(logisticalDetailActivity, true, false);
        logisticalDetailActivity.dialog.show();
    }

    @Override
    protected void success(int done, Object json) {
        if (logisticalDetailActivity.dialog.isShowing())
            logisticalDetailActivity.dialog.dismiss();
        if (json != null) {
            ExpressBean bean = (ExpressBean) json;
            if (!bean.done || bean.data == null || bean.data.size() == 0)
                ToastUtils.showToast(logisticalDetailActivity, R.string.express_info_empty);
            else {
                // The list is reversed in place before display, so entries appear in the opposite
                // order to how they arrived.
                Collections.reverse(bean.data);
                logisticalDetailActivity.showExpress(bean);
            }
        } else failure(OrderFactory.EXPRESS_TYPE);
    }
}
