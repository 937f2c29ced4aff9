/*
 * Builds a single comment post for the first product of the order and hands it to submitComment on
 * the UI thread. Only index 0 of commentTexts and products is read. The description score comes
 * from the goodsRating bar instead of the static ratings store.
 */
package com.midevan.market.activity;

import android.graphics.Bitmap;

import com.alipay.sdk.pay.Base64;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.CommentPostBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

class CommentSubmitTask implements Runnable {
    final CommentActivity activity;

    CommentSubmitTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        CommentPostBean bean = new CommentPostBean();
        // comments is replaced with a new list that holds only this post, so any earlier list is
        // dropped.
        activity.comments = new ArrayList<>();
        if (CommentActivity.commentTexts.get(0) != null) {
            bean.content = CommentActivity.commentTexts.get(0);
        } else {
            bean.content = "";
        }
        // If the user added photos, encode each one as a base-64 PNG string.
        if (activity.products.get(0).photos != null) {
            ArrayList<Bitmap> images = activity.products.get(0).photos;
            bean.img = new ArrayList<>();
            for (Bitmap image : images) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.PNG, 60, baos);
                byte[] imageBytes = baos.toByteArray();

                String encodedImage = Base64.encode(imageBytes);

                bean.img.add(encodedImage);
            }
        }
        bean.goods_id = activity.products.get(0).goods_id;
        bean.uid = BaseApplication.userData.uid;
        bean.order_id = activity.order.order_id;
        // Rating bar values are floats turned into text by string concatenation, so four stars
        // gives "4.0".
        bean.attitude_score = activity.serviceRating.getRating() + "";
        bean.logistics_score = activity.logisticsRating.getRating() + "";
        bean.des_score = activity.goodsRating.getRating() + "";
        activity.comments.add(bean);
        activity.runOnUiThread(new CommentSubmitNotifier(this));
    }
}
