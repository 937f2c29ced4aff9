/*
 * Receives the lifecycle of the home category request for a HomeFragment. start opens a loading
 * dialog that success and failure later dismiss, so start has to run first. Results go into the
 * fragment's categoryBean and its pager.
 */
package com.midevan.market.fragment;

import android.app.Dialog;

import com.midevan.market.bean.HomeCategoryBean;
import com.midevan.market.protocal.request2.HomeProtocol;
import com.midevan.market.utils.DialogUtils;

class CategoryCallback extends HomeProtocol {
    final HomeFragment home;
    private Dialog loadingDialog;

    CategoryCallback(HomeFragment home) {
        this.home = home;
    }

    @Override
    protected void failure(int type) {
        loadingDialog.dismiss();
        home.categoryBean = null;
        home.setupPager(null);
    }

    @Override
    protected void start(int type) {
        loadingDialog = DialogUtils.loadDialog(home.getContext(), true, false);
        loadingDialog.show();
    }

    @Override
    protected void success(int type, Object data) {
        loadingDialog.dismiss();
        home.categoryBean = (HomeCategoryBean) data;
        // A reply that is not done, or that has no categories, still replaces categoryBean but
        // leaves the current pager untouched.
        if (home.categoryBean.done) {
            if (home.categoryBean.data != null && home.categoryBean.data.size() > 0)
                home.setupPager(home.categoryBean);
        }
    }
}
