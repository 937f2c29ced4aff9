/*
 * Decides when a pull-down may start a refresh of CategoryFragment. Once a refresh starts, it
 * wipes the image loader's memory and disk caches and reloads page 1. autoRefresh also ends in
 * onRefreshBegin, so sort changes and the first category load take the same path.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CategoryRefreshHandler implements PtrHandler {

    final CategoryFragment owner;

    CategoryRefreshHandler(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        //如果正在刷新或数据项目为空，默认可以刷新
        if (owner.refreshing || owner.items == null || owner.items.size() == 0)
            return true;

        //如果最顶部的项为0（也就是Banner图），还要确定它不小于状态栏+banner的高度才可以刷新
        boolean result = false;
        // When any row other than the banner is at the top, result stays false and the pull is
        // refused.
        if (owner.firstVisibleItem == 0) {
            if (owner.recyclerView != null && owner.recyclerView.getChildAt(0) != null && UIUtils.getLocation(owner.recyclerView.getChildAt(0))[1] < (UIUtils.getStatusHeight(owner.getContext()) + UIUtils.dp2px(83))) {
               //小于状态栏+banner不用刷新
                result = false;
            } else {
               //大于状态栏+banner可以刷新
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.refreshing = true;
        // A pull reloads from the first page, whatever page pushing up has reached.
        owner.page = 1;
        // Both caches are cleared on every refresh, so all images are fetched again.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        owner.loadData(false);
    }
}
