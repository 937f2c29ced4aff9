/*
 * Adapter for search results that uses the shared ViewHolderAdapter machinery, with a
 * ProductListHolder per row and the item_search_list layout.
 */
package com.midevan.market.adapter;

import android.content.Context;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.base.ViewHolderAdapter;
import com.midevan.market.viewholder.ProductListHolder;

import java.util.ArrayList;

public class SearchListAdapter extends ViewHolderAdapter {
    public SearchListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListItemHolder createViewHolder(Context context) {
        return new ProductListHolder(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_list;
    }

    @Override
    public int getCount() {
        // The inherited data field is read as an ArrayList; null gives zero rows.
        return data == null ? 0 : ((ArrayList) data).size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
