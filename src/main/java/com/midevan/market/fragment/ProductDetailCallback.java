/*
 * Handles the product-detail load for ProductDetailFragment: a non-cancelable loading dialog in
 * start, then the fragment's productDetail field is set from the result. A done result is drawn by
 * showProductDetail; any other outcome shows a toast and finishes the host activity.
 */
package com.midevan.market.fragment;

import android.text.TextUtils;

import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.bean.ProductDetailBean;
import com.midevan.market.protocal.product.ProductProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class ProductDetailCallback extends ProductProtocol {
    final ProductDetailFragment fragment;

    ProductDetailCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int request) {
        // The last product id is cleared only when a dialog exists; the network-error toast and
        // the finish happen either way.
        if (fragment.loadDialog != null) {
            fragment.loadDialog.dismiss();
            //请求网络失败，清空
            ProductDetailActivity.sLastProductId = null;
        }
        ToastUtils.showNetError(fragment.getActivity());
        fragment.getActivity().finish();
    }

    @Override
    protected void start(int request) {
        fragment.loadDialog = DialogUtils.loadDialog(fragment.getActivity(), false, false);
        // Not cancelable, so back can't dismiss it while the detail loads.
        fragment.loadDialog.setCancelable(false);
        fragment.loadDialog.show();
    }

    @Override
    protected void success(int request, Object result) {
        // Stored before the check; addToShoppingcart reads productDetail.done to decide whether a
        // tap may add.
        fragment.productDetail = (ProductDetailBean) result;
        if (fragment.productDetail != null && fragment.productDetail.done) {
            fragment.showProductDetail(fragment.productDetail);
        } else if (fragment.productDetail != null && !TextUtils.isEmpty(fragment.productDetail.error)) {
            ToastUtils.showToast(fragment.getContext(), fragment.productDetail.error);
            fragment.loadDialog.dismiss();
            fragment.getActivity().finish();
        } else {
            // A reply without a detail and without an error text ends as a failed load.
            failure(request);
        }
    }
}
