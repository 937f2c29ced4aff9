/*
 * RecyclerView adapter for an order's detail screen, where each row's kind comes from a parallel
 * list of type codes. createItemHolder turns the code into a holder for state, site, products,
 * total or info, and gives every holder the whole item list. BaseRecyclerAdapter then calls bind
 * with the row position.
 */
package com.midevan.market.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midevan.market.R;
import com.midevan.market.adapter.recycler.BaseRecyclerAdapter;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.viewholder.OrderDetailInfoHolder;
import com.midevan.market.viewholder.OrderDetailProductHolder;
import com.midevan.market.viewholder.OrderDetailStateHolder;
import com.midevan.market.viewholder.OrderDetailSiteHolder;
import com.midevan.market.viewholder.OrderDetailTotalHolder;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseRecyclerAdapter {

    private ArrayList items;
    private ArrayList<Integer> itemTypes;

    @Override
    public ClickViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ClickViewHolder holder = null;
        // Codes: 0 state, 2 site, 3 products, 4 total, 5 info; no holder is built for any other
        // code.
        switch (viewType) {
            case 0:
                holder = new OrderDetailStateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_state, null), parent.getContext());
                break;
            case 2:
                holder =  new OrderDetailSiteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_site, null), parent.getContext());
                break;
            case 3:
                holder =  new OrderDetailProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_products, null), parent.getContext());
                break;
            case 4:
                holder =  new OrderDetailTotalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_total, null), parent.getContext());
                break;
            case 5:
                holder =  new OrderDetailInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_info, null), parent.getContext());
                break;
        }
        if (itemTypes != null ) {
            // Each holder gets the full list, not just one row's element.
            holder.setData(items);
        }

        return holder;
    }

    /**
     * Stores both lists without notifying the RecyclerView; itemTypes must have an entry for every
     * item position.
     */
    public void setData(ArrayList<Integer> itemTypes, ArrayList items) {
        this.itemTypes = itemTypes;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null type list makes every row type 0, the state holder.
        return  (itemTypes == null || itemTypes.size() == 0) ? 0 : itemTypes.get(position);
    }

}
