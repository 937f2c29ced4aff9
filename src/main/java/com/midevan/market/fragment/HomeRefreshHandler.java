/*
 * Decides when the pull-to-refresh frame may start and what starting does. A pull is always
 * allowed while a refresh is running. Once the list is scrolled off its first row, a pull is
 * refused. Otherwise, if the empty top row exists, a pull is allowed only when the stored touch Y
 * lies within one dp of that row's location. Starting marks the fragment refreshing, requests home
 * data, and clears the image loader's memory and disk caches.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HomeRefreshHandler implements PtrHandler {

    final ProductListFragment fragment;

    HomeRefreshHandler(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (fragment.refreshing)
            return true;
        if (fragment.firstVisibleItem != 0)
            return false;
        if (fragment.emptyView != null) {
            // 第一个item的header为空,而且手指坐标处在empty view范围内
            int[] location = UIUtils.getLocation(fragment.emptyView);
            // The window is two dp wide, centred on the second coordinate that getLocation
            // returns.
            return fragment.touchY >= location[1] - UIUtils.dp2px(1)
                    && fragment.touchY <= location[1] + UIUtils.dp2px(1);
        }
        return true;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.refreshing = true;
        fragment.loadHomeData(true);
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();

    }
}
