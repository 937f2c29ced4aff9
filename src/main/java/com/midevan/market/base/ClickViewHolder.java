package com.midevan.market.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midevan.market.listener.OnViewClickListener;

import org.xutils.x;

/**
 * 可点击的 RecyclerView holder: 点击整项时回调 OnViewClickListener.onViewClick(view, position)
 */
public abstract class ClickViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;
    protected Context context;

    public ClickViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        x.view().inject(this, itemView);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setOnItemClickListener(final OnViewClickListener listener) {
        // This replaces any earlier click listener on itemView.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                // while the adapter is updating.
                listener.onViewClick(v, getAdapterPosition());
            }
        });
    }

    public abstract void bind(int position);
}
