/*
 * Receives both the order detail result and the order delete result for OrderDetailActivity, and
 * tells them apart by the type code passed to success. Start first dismisses and drops any dialog
 * still showing, so overlapping requests leave a single dialog on screen. Success and failure then
 * dismiss whichever dialog is current.
 */
package com.midevan.market.activity;

import com.midevan.market.R;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class OrderDetailCallback extends OrderProtocol {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void failure(int type) {
        ToastUtils.showNetError(activity);
        activity.dialog.dismiss();

    }

    @Override
    protected void start(int type) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        activity.dialog = DialogUtils.loadDialog(activity, true, false);
        activity.dialog.show();
    }

    @Override
    protected void success(int type, Object o) {
        // 返回信息
        activity.dialog.dismiss();
        switch (type) {
            case OrderFactory.ORDER_DETAIL_TYPE:
                activity.orderDetail = (OrderDetailBean) o;
                // Binding needs a non-null bean, non-null data and at least one product; anything
                // else, including an empty product list, shows the no-data toast.
                if (activity.orderDetail != null && activity.orderDetail.data != null && activity.orderDetail.data.products.size() != 0) {
                    activity.bindOrderDetail();
                } else {
                    ToastUtils.showToast(activity,R.string.nodata);
                }
                break;
            case OrderFactory.DELETE_ORDER_TYPE:
                // For deletes the reply is a Boolean that is unboxed here; false shows nothing.
                boolean isDeleted = (boolean) o;
                if (isDeleted){
                    ToastUtils.showToast(activity,R.string.deleted_success);
                }


                break;
        }

    }
}
