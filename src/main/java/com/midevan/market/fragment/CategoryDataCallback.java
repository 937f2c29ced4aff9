/*
 * Receives CategoryFragment's product list replies and writes the outcome back into the fragment's
 * shared fields. It sets loading and refreshing when a request starts, then clears them and stops
 * the pull header or the load-more footer when the request ends. A reply either replaces or
 * appends to cateListBean. An empty or failed load more steps page back, so the next push asks for
 * the same page again, and every successful reply ends in buildItems.
 */
package com.midevan.market.fragment;

import com.midevan.market.R;
import com.midevan.market.bean.HomeCateListBean;
import com.midevan.market.protocal.request2.HomeProtocol;
import com.midevan.market.utils.ToastUtils;

class CategoryDataCallback extends HomeProtocol {

    final CategoryFragment owner;

    CategoryDataCallback(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void start(int type) {
        if (owner.loadingMore) {
            owner.footerView.startAnimation();
        }
        owner.loading = true;
        owner.refreshing = true;
    }

    @Override
    protected void success(int type, Object result) throws Exception {
        owner.loading = false;
        if (owner.loadingMore) {
            owner.footerView.stopAnimation();
            owner.loadMoreLayout.setLoadMore(false);
        }
        owner.refreshLayout.refreshComplete();
        owner.refreshing = false;
        HomeCateListBean bean = (HomeCateListBean) result;
        // When done is false nothing is stored, yet buildItems below still redraws the current
        // data.
        if (bean.done) {
            //加载更多
            if (owner.loadingMore) {//追加数据
                if (bean.data == null || bean.data.products == null || bean.data.products.size() == 0) {// 如果没有更多数据了
                    ToastUtils.showToast(owner.getActivity(), R.string.nomore);
                    // Example: the push raised page to 3 and page 3 is empty, so page returns to
                    // 2; the guard keeps it from going below 1.
                    if (owner.page > 1) {
                        owner.page--;
                    }
                } else {
                    owner.cateListBean.data.products.addAll(bean.data.products);
                }
            } else {//重新加载数据
                // An empty reload keeps the previous cateListBean rather than clearing the list.
                if (bean.data == null || bean.data.products == null || bean.data.products.size() == 0) {// 如果没有数据
                    ToastUtils.showToast(owner.getActivity(), R.string.nodata);
                } else {
                    owner.cateListBean = bean;
                }
            }
        }
        owner.buildItems();//刷新界面
    }

    @Override
    protected void failure(int type) {
        owner.loading = false;
        ToastUtils.showNetError(owner.getContext());
        if (owner.loadingMore) {
            owner.footerView.stopAnimation();
            owner.loadMoreLayout.setLoadMore(false);
            owner.refreshing = false;
            if (owner.page > 1) {
                owner.page--;
            }
        } else {
            owner.refreshLayout.refreshComplete();
            owner.refreshing = false;
        }
    }

    @Override
    protected void canceled() {
        super.canceled();
    }
}
