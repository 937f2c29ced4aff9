/*
 * Adapter subclass that routes cart list callbacks back into the owning ShoppingCartFragment.
 * Selection changes recompute the total, an empty cart shows the empty image, and an item tap
 * opens the product detail screen. It shares the static ShoppingCartFragment.needRefresh flag with
 * SelectAllClickListener.
 */
package com.midevan.market.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.midevan.market.R;
import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.adapter.ShoppingCartBaseAdapter;

import java.util.TreeSet;

/**
 * 购物车选择监听
 */
class CartSelectionListener extends ShoppingCartBaseAdapter {
    final ShoppingCartFragment owner;

    CartSelectionListener(ShoppingCartFragment owner, Context context, SwipeListView slv, TextView entireOrderPrice) {
        super(context, slv, entireOrderPrice);
        this.owner = owner;
    }

    @Override
    public void onSelectAllChanged(boolean flag) {
        // SelectAllClickListener sets needRefresh for the length of its click. While it is set,
        // this callback only clears it and leaves selectAllFlag and the button untouched.
        if (ShoppingCartFragment.needRefresh) {
            ShoppingCartFragment.needRefresh = false;
        } else {
            owner.selectAllFlag = flag;
            owner.selectAllButton.setSelected(owner.selectAllFlag);
        }
    }

    @Override
    public void onEmpty() {
        owner.emptyView.setImageResource(R.drawable.shoppingcart_empty);
        owner.emptyView.setVisibility(View.VISIBLE);
        owner.totalContainer.setVisibility(View.GONE);
    }

    @Override
    public void onItemAction(int id) {
        Intent intent = new Intent();
        intent.setClass(owner.getContext(), ProductDetailActivity.class);
        // The id goes in as a string extra under "productid", the same key
        // CommentsFragment.readProductId reads from the activity intent.
        intent.putExtra("productid", "" + id);
        owner.startActivity(intent);
    }

    @Override
    public void onSelectionChanged(TreeSet<Integer> selectedItems) {
        owner.updateTotalPrice(selectedItems);
    }
}
