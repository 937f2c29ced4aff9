package com.midevan.market.base;

import android.widget.BaseAdapter;

/**
 * 列表适配器基类; 子类实现 getCount() 和 getView()
 */
public abstract class BaseListAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        // getItem always returns null; subclasses read rows from their own data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }
}
