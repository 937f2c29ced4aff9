/*
 * Base RecyclerView adapter for ClickViewHolder rows. Subclasses build holders in
 * createItemHolder, this class attaches the click listener if one is set, and binding is forwarded
 * to the holder's bind with the position.
 */
package com.midevan.market.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.listener.OnViewClickListener;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    private OnViewClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClickViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ClickViewHolder createHolder(ViewGroup parent, int viewType) {
        ClickViewHolder holder = createItemHolder(parent, viewType);
        // The listener is attached only when a holder is created, so setListener must run before
        // the RecyclerView creates its holders.
        if (listener != null) {
            holder.setOnItemClickListener(listener);
        }
        return holder;
    }

    public abstract ClickViewHolder createItemHolder(ViewGroup parent, int viewType);

    public void bindHolder(ClickViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }
}
