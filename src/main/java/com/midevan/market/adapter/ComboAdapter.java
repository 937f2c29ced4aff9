/*
 * Lists combo entries from a ComboBean as item_combo rows, each bound by a ComboHolder created
 * through the ViewHolderAdapter base.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.bean.ComboBean;
import com.midevan.market.viewholder.ComboHolder;

public class ComboAdapter extends ViewHolderAdapter {
    public ComboAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListItemHolder createViewHolder(Context context) {
        return new ComboHolder(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_combo;
    }

    @Override
    public int getCount() {
        // Zero when no bean is set; otherwise the size of the bean's data list, which must then be
        // non-null.
        return data == null ? 0 : ((ComboBean) data).data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is simply its position.
        return position;
    }
}
