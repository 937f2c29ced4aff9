package com.midevan.market.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.xutils.x;

/**
 * 列表适配器基类: 每行用 getLayoutId() 的布局和 createViewHolder() 的holder, 注入控件后交给 holder.dispatch(position, data)
 */
public abstract class ViewHolderAdapter extends BaseAdapter {
    protected Context context;
    protected Object data;

    public ViewHolderAdapter(Context context) {
        this.context = context;
    }

    protected abstract ListItemHolder createViewHolder(Context context);

    protected abstract int getLayoutId();

    /**
     * 不刷新列表, 调用者需要 notifyDataSetChanged()
     */
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            // A new row inflates the layout, creates the holder and injects it once. A recycled
            // row gets its holder back from the tag.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(context);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // Every row gets the same data object; the holder picks its entry by position.
        holder.dispatch(position, data);
        return convertView;
    }
}
