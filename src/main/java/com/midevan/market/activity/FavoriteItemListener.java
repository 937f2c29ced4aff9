/*
 * Routes favorite-list gestures to FavoriteActivity. A tap opens the product and records the
 * tapped position; a long press asks for delete confirmation.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.listener.ItemActionListener;

class FavoriteItemListener implements ItemActionListener{
    final FavoriteActivity favoriteActivity;

    FavoriteItemListener(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        FavoriteActivity.openProduct(favoriteActivity, favoriteActivity.products.data.get(position).pid);
        // The delete flow later reads the item to remove from selectedPosition.
        favoriteActivity.selectedPosition = position;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        favoriteActivity.showDeleteConfirm(position);
    }
}
