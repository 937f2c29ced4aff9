package com.midevan.market.activity;

import android.content.Intent;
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
        favoriteActivity.offset = position;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Intent intent = new Intent();
        favoriteActivity.offset = position;
        intent.setClass(favoriteActivity, ProductDetailActivity.class);//跳转到商品详情界面;
        intent.putExtra("productid", "" + favoriteActivity.products.data.get(position).pid);
        favoriteActivity.startActivity(intent);
    }
}
