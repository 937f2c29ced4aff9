/*
 * Shows the SearchActivity progress bar while a product search runs and hides it on either
 * outcome. Success hands the reply, cast to ProductsListBean, to showSearchResult; failure shows a
 * network error.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.protocal.product.ProductProtocol;
import com.midevan.market.utils.ToastUtils;

class SearchProductsCallback extends ProductProtocol {
    final SearchActivity activity;

    SearchProductsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void success(int type, Object o) {
        // 显示搜索结果
        activity.progressBar.setVisibility(View.GONE);
        activity.showSearchResult((ProductsListBean) o);
    }

    @Override
    protected void start(int type) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void failure(int type) {
        activity.progressBar.setVisibility(View.GONE);
        ToastUtils.showNetError(activity);
    }

}
