package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.bean.DoneBean;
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
        if (favoriteActivity.deleteDialog.isShowing())
            favoriteActivity.deleteDialog.dismiss();
        ToastUtils.showToast(favoriteActivity, R.string.deleted_failed);
    }

    @Override
    protected void start(int done) {
        favoriteActivity.deleteDialog = DialogUtils.loadDialog(favoriteActivity, true, false);
        favoriteActivity.deleteDialog.show();
    }

    @Override
    protected void success(int done, Object json) {
        favoriteActivity.deleteDialog.dismiss();
        DoneBean doneBean = (DoneBean) json;
        if (doneBean.done) {
            ToastUtils.showToast(favoriteActivity, R.string.deleted_success);
            favoriteActivity.products.data.remove(favoriteActivity.offset);
            favoriteActivity.adapter.notifyItemRemoved(favoriteActivity.offset);
            if (favoriteActivity.products.data.size() == 0)
                favoriteActivity.emptyImage.setVisibility(View.VISIBLE);
        } else
            failure(3);
    }
}
