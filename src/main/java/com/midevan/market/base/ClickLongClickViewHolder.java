package com.midevan.market.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midevan.market.listener.ItemActionListener;

import org.xutils.x;

/**
 * 支持点击和长按的 RecyclerView holder: 回调 ItemActionListener.onItemClick / onItemLongClick
 */
public abstract class ClickLongClickViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;
    protected Context context;

    public ClickLongClickViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        x.view().inject(this, itemView);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setOnItemActionListener(final ItemActionListener listener) {
        // These listeners replace any earlier ones on itemView.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves. It can be
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                listener.onItemClick(v, getAdapterPosition());
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public abstract void bind(int position);
}
