/*
 * Handles the home data response for the fragment. Either outcome first ends the refresh animation
 * and clears the refreshing flag. A success whose bean has done set stores the bean and rebuilds
 * the rows. A failure shows a network error toast, drops the bean and rebuilds, which leaves only
 * the empty top row.
 */
package com.midevan.market.fragment;

import com.midevan.market.bean.HomeBean;
import com.midevan.market.protocal.request2.HomeProtocol;
import com.midevan.market.utils.ToastUtils;

class HomeDataCallback extends HomeProtocol {

    final ProductListFragment fragment;

    HomeDataCallback(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void start(int code) {
    }

    @Override
    protected void success(int code, Object resultObj) throws Exception {
        fragment.refreshLayout.refreshComplete();
        fragment.refreshing = false;
        HomeBean homeBean = (HomeBean) resultObj;
        // A response without done keeps the previous bean and rows on screen.
        if(homeBean.done) {
            fragment.homeBean = homeBean;
            fragment.refreshItems();
        }
    }

    @Override
    protected void failure(int code) {
        fragment.refreshLayout.refreshComplete();
        fragment.refreshing = false;
        ToastUtils.showNetError(fragment.getContext());
        fragment.homeBean = null;
        fragment.refreshItems();
    }

}
