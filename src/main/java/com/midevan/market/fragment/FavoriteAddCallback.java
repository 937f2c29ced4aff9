/*
 * Handles the reply to the add-favorite request from ProductDetailFragment, writing straight into
 * that fragment. It shows a cancelable loading dialog in start, dismisses it on both outcomes, and
 * on a done result selects the heart and sets favorited.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.protocal.collect.CollectProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class FavoriteAddCallback extends CollectProtocol {
    final ProductDetailFragment fragment;

    FavoriteAddCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void failure(int request) {
        if (fragment.loadDialog != null) {
            fragment.loadDialog.dismiss();
        }
        ToastUtils.showToast(fragment.getActivity(), R.string.add_to_favorite_failed);
    }

    @Override
    protected void start(int request) {
        // The dialog goes into the fragment's shared loadDialog field, the same one the detail
        // load uses, so it replaces whatever was stored there.
        fragment.loadDialog = DialogUtils.loadDialog(fragment.getActivity(), false, false);
        fragment.loadDialog.setCancelable(true);
        fragment.loadDialog.show();
    }

    @Override
    protected void success(int request, Object result) {
        if (fragment.loadDialog != null) {
            fragment.loadDialog.dismiss();
        }
        CommonBean back = (CommonBean) result;
        // Success sets the heart and clears the pending login flag; a null result shows the
        // general failure.
        if (back != null && back.done) {
            ToastUtils.showToast(fragment.getActivity(), R.string.success_collection);
            fragment.favButton.setSelected(true);
            fragment.favorited = true;
            fragment.loginPending = false;
        } else {
            // A result that is present but not done shows the server's error text.
            ToastUtils.showToast(fragment.getActivity(), back == null ? fragment.getString(R.string.add_to_favorite_failed) : back.error);
        }
    }
}
