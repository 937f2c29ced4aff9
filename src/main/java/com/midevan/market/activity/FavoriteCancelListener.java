/*
 * Handles a dialog button by only dismissing the dialog it belongs to; no favorite data is
 * changed.
 */
package com.midevan.market.activity;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnClickListener{
    final FavoriteActivity favoriteActivity;

    FavoriteCancelListener(FavoriteActivity favoriteActivity) {
        this.favoriteActivity = favoriteActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
