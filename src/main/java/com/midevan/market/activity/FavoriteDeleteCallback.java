/*
 * Handles deleting one favorite for FavoriteActivity. start replaces the activity's loading dialog
 * with a new cancelable one. On success, the entry at the activity's selectedPosition is removed
 * from the list and the adapter, and the empty image appears once nothing is left. A reply with
 * done false goes to failure, which closes the dialog and toasts that the delete failed.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.bean.DoneBean;
import com.midevan.market.protocal.collect.CollectFactory;
import com.midevan.market.protocal.collect.CollectProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class FavoriteDeleteCallback extends CollectProtocol{
    final FavoriteActivity favoriteActivity;

    FavoriteDeleteCallback(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    protected void failure(int done) {
        // The isShowing check lets failure run even when success has already dismissed the dialog.
        if (favoriteActivity.loadingDialog.isShowing())
            favoriteActivity.loadingDialog.dismiss();
        ToastUtils.showToast(favoriteActivity, R.string.deleted_failed);
    }

    @Override
    protected void start(int done) {
        favoriteActivity.loadingDialog = DialogUtils.loadDialog(favoriteActivity, true, false);
        favoriteActivity.loadingDialog.show();
    }

    @Override
    protected void success(int done, Object json) {
        favoriteActivity.loadingDialog.dismiss();
        DoneBean doneBean = (DoneBean) json;
        if (doneBean.done) {
            ToastUtils.showToast(favoriteActivity, R.string.deleted_success);
            // selectedPosition must still point at the deleted item when the reply arrives.
            // Removing from data before notifyItemRemoved keeps the adapter's count in step with
            // the list.
            favoriteActivity.products.data.remove(favoriteActivity.selectedPosition);
            favoriteActivity.adapter.notifyItemRemoved(favoriteActivity.selectedPosition);
            if (favoriteActivity.products.data.size() == 0)
                favoriteActivity.emptyImage.setVisibility(View.VISIBLE);
        } else
            failure(CollectFactory.DEL_COLLECT_TYPE);
    }
}
