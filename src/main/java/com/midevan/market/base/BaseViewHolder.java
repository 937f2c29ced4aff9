package com.midevan.market.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.xutils.x;

/**
 * RecyclerView holder 基类: 构造时注入 itemView 中的控件, setData 保存数据, bind(position) 显示
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public T item;
    public Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Views are injected from itemView in the constructor, so subclass fields are set before
        // bind runs.
        x.view().inject(this, itemView);
    }

    /**
     * setData only stores the item; bind must be called to show it.
     */
    public void setData(T item) {
        this.item = item;
    }

    public abstract void bind(int position);
}
