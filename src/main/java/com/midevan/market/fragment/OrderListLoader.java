/*
 * Handles OrderFragment's order-list request, choosing the indicator and how results are stored by
 * fragment.loadingMore. A load-more uses the footer animation and appends; any other load shows a
 * dialog and replaces orderData. After a failure, or a load-more that is not done, the page
 * counter is rolled back so the next push asks for the same page again.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class OrderListLoader extends OrderProtocol {
    final OrderFragment fragment;

    OrderListLoader(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int type) {
        if (fragment.loadingMore) {
            fragment.footerView.stopAnimation();
            fragment.refreshLayout.setLoadMore(false);
            // Example: onLoadMore raised page from 2 to 3, this failure sets it back to 2, and the
            // next push requests 3 again. Page 1 is never lowered.
            if (fragment.page > 1) {
                fragment.page = fragment.page - 1;
            }
        } else {
            fragment.loadingDialog.dismiss();
            ToastUtils.showNetError(fragment.getActivity());
        }


    }

    @Override
    protected void start(int type) {
        if (fragment.loadingMore) {
            fragment.footerView.startAnimation();
        } else {
            fragment.loadingDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
            fragment.loadingDialog.show();
        }
    }

    @Override
    protected void success(int type, Object object) {
        if (fragment.loadingMore) {
            fragment.footerView.stopAnimation();
            fragment.refreshLayout.setLoadMore(false);
        } else {
            fragment.loadingDialog.dismiss();
        }
        OrderListBean data = (OrderListBean) object;
        // A first-page result that is not done keeps any list already shown, and only switches the
        // empty image on when there is nothing to show.
        if (data.done) {
            if (!fragment.loadingMore) {
                fragment.orderData = data;
                fragment.emptyImage.setVisibility(View.GONE);
            } else {
                // Appending needs orderData from an earlier first-page load.
                fragment.orderData.data.addAll(data.data);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (fragment.loadingMore) {
                ToastUtils.showToast(fragment.getActivity(), R.string.nomore);
                if (fragment.page > 1) {
                    fragment.page = fragment.page - 1;
                }
            } else {
                if (fragment.orderData == null || fragment.orderData.data == null || fragment.orderData.data.size() == 0) {
                    fragment.emptyImage.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyImage.setVisibility(View.GONE);
                }
                ToastUtils.showToast(fragment.getActivity(), R.string.nodata);
            }
        }
    }
}
