/*
 * Handles the confirm button of a delete prompt: it asks FavoriteActivity to delete the product at
 * the activity's selectedPosition, by pid, then closes the dialog.
 */
package com.midevan.market.activity;

import android.content.DialogInterface;

class FavoriteDeleteConfirmListener implements DialogInterface.OnClickListener{
    final FavoriteActivity favoriteActivity;
    final int position;

    FavoriteDeleteConfirmListener(FavoriteActivity favoriteActivity, int position) {
        this.favoriteActivity = favoriteActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        favoriteActivity.deleteFavorite(favoriteActivity.products.data.get(favoriteActivity.selectedPosition).pid);
        dialog.dismiss();
    }
}
