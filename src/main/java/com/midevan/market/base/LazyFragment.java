package com.midevan.market.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 懒加载Fragment: 第一次对用户可见时调用 loadData(), 每次可见/隐藏/暂停时通知子类
 */
public abstract class LazyFragment extends Fragment {
    private boolean viewCreated = false;
    private boolean dataLoaded = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment counts as shown only when it is not hidden and the pager hint says visible.
        if (!isHidden() && getUserVisibleHint()) {
            showToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPaused();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, a hint change is ignored here; onResume checks the hint instead.
        if (isResumed()) {
            if (isVisibleToUser) {
                showToUser();
            } else {
                onHidden();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            showToUser();
        }
    }

    private void showToUser() {
        // loadData runs only once the view exists, and keeps running on each show until a subclass
        // calls super.loadData().
        if (viewCreated && !dataLoaded) {
            loadData();
        }
        // onVisible runs on every show, after any first load.
        onVisible();
    }

    /**
     * 第一次可见时加载数据; 子类重写时调用 super.loadData() 标记已加载
     */
    public void loadData() {
        dataLoaded = true;
    }

    public abstract void onVisible();

    public abstract void onHidden();

    public abstract void onPaused();
}
