/*
 * Loads a page of favorites for FavoriteActivity. The activity's refreshing flag picks the mode:
 * true means a load-more append shown by the footer spinner, and false means a first load shown by
 * a blocking dialog. On success, a first load replaces products and a load-more appends to them. A
 * reply with done false means no data on a first load and no more pages on a load-more.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.protocal.collect.CollectProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class FavoriteListCallback extends CollectProtocol{
    final FavoriteActivity favoriteActivity;

    FavoriteListCallback(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    protected void failure(int done) {
        favoriteActivity.loadingDialog.dismiss();
        ToastUtils.showNetError(favoriteActivity);
        if (favoriteActivity.refreshing) {
            favoriteActivity.footerView.stopLoading();
            favoriteActivity.refreshLayout.setLoadMore(false);
            // This undoes the increment made by the load-more listener, so the same page is
            // requested next time. For example, a failed page 3 sets pageNo back to 2, while page
            // 1 is never lowered.
            if (favoriteActivity.pageNo > 1)
                favoriteActivity.pageNo--;
        } else {
            favoriteActivity.emptyImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void start(int done) {
        if (favoriteActivity.refreshing) {
            favoriteActivity.footerView.startLoading();
        } else {
            favoriteActivity.loadingDialog = DialogUtils.loadDialog(favoriteActivity, true, false);
            favoriteActivity.loadingDialog.show();
        }
    }

    @Override
    protected void success(int done, Object json) {
        if (favoriteActivity.refreshing) {
            favoriteActivity.footerView.stopLoading();
            favoriteActivity.refreshLayout.setLoadMore(false);
        } else {
            favoriteActivity.loadingDialog.dismiss();
        }
        ProductsListBean bean = (ProductsListBean) json;
        if (!bean.done) {
            // setLoadMore(false) is called on every success path so the pull-up load state always
            // ends.
            favoriteActivity.refreshLayout.setLoadMore(false);
            if (favoriteActivity.refreshing) {
                ToastUtils.showToast(favoriteActivity, R.string.nomore);
            } else {
                favoriteActivity.emptyImage.setVisibility(View.VISIBLE);
                ToastUtils.showToast(favoriteActivity, R.string.nodata);
            }
        } else {
            if (!favoriteActivity.refreshing) {
                favoriteActivity.products = bean;
            } else {
                // Appending needs products to hold the list from an earlier first load.
                favoriteActivity.products.data.addAll(bean.data);
            }
            favoriteActivity.refreshLayout.setLoadMore(false);
            favoriteActivity.adapter.notifyDataSetChanged();
        }
    }
}
