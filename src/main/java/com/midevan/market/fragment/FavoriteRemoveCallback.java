/*
 * Handles the reply to the remove-favorite request from ProductDetailFragment, using the
 * fragment's removeDialog for progress. favorited is cleared as soon as any success reply arrives;
 * the heart is deselected only when the result is done, and otherwise failure runs to show the
 * delete-failed toast.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.DoneBean;
import com.midevan.market.protocal.collect.CollectFactory;
import com.midevan.market.protocal.collect.CollectProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class FavoriteRemoveCallback extends CollectProtocol {
    final ProductDetailFragment fragment;

    FavoriteRemoveCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int request) {
        if (fragment.removeDialog.isShowing())
            fragment.removeDialog.dismiss();
        ToastUtils.showToast(fragment.getActivity(), R.string.deleted_failed);
    }

    @Override
    protected void start(int request) {
        // A new dialog is made for each request and stored in the fragment so failure and success
        // can dismiss it.
        fragment.removeDialog = DialogUtils.loadDialog(fragment.getActivity(), true, false);
        fragment.removeDialog.show();
    }

    @Override
    protected void success(int request, Object result) {
        fragment.favorited = false;
        fragment.removeDialog.dismiss();
        DoneBean done = (DoneBean) result;
        if (done.done) {

            ToastUtils.showToast(fragment.getActivity(), R.string.cacel_collecttion);
            fragment.favButton.setSelected(false);

        } else {
            failure(CollectFactory.DEL_COLLECT_TYPE);
        }
    }
}
