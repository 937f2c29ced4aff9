/*
 * Keeps IndexActivity.currentTab in step with the tab host by mapping each tab id string to its
 * tab constant.
 */
package com.midevan.market.activity;

import android.widget.TabHost;

class IndexTabChangeListener implements TabHost.OnTabChangeListener{
    final IndexActivity indexActivity;

    IndexTabChangeListener(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Matching uses the exact tab id text; an id outside the three cases leaves currentTab
        // unchanged.
        switch (tabId) {
            case "首页":
                indexActivity.currentTab = IndexActivity.TAB_HOME;
                break;
            case "购物车":
                indexActivity.currentTab = IndexActivity.TAB_CART;
                break;
            case "个人":
                indexActivity.currentTab = IndexActivity.TAB_USER;
                break;
        }
    }
}
