/*
 * Base RecyclerView adapter whose holders are ClickLongClickViewHolder. onCreateViewHolder asks
 * the subclass for a holder through createCardHolder and attaches the item action listener.
 * onBindViewHolder delegates to the holder's bind with the position.
 */
package com.midevan.market.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.midevan.market.base.ClickLongClickViewHolder;
import com.midevan.market.listener.ItemActionListener;

public abstract class BaseCardRecyclerAdapter extends RecyclerView.Adapter {
    private ItemActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a ClickLongClickViewHolder fails this cast.
        bindHolder((ClickLongClickViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ClickLongClickViewHolder createHolder(ViewGroup parent, int viewType) {
        ClickLongClickViewHolder holder = createCardHolder(parent, viewType);
        // Only holders created after setListener get the listener; earlier ones keep none.
        if (listener != null) {
            holder.setOnItemActionListener(listener);
        }
        return holder;
    }

    public abstract ClickLongClickViewHolder createCardHolder(ViewGroup parent, int viewType);

    public void bindHolder(ClickLongClickViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
