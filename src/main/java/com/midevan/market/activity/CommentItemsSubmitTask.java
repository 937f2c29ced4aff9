/*
 * Builds one comment post per product in the order under review, then posts submitComment to the
 * UI thread. Each post takes its text and its own rating from the static stores by index. It also
 * gets the shared service and logistics ratings, the order and user ids, and any photos as base-64
 * PNG strings. The new list replaces activity.comments before submitComment runs.
 */
package com.midevan.market.activity;

import android.graphics.Bitmap;

import com.alipay.sdk.pay.Base64;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.CommentPostBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

class CommentItemsSubmitTask implements Runnable {
    final CommentActivity activity;

    CommentItemsSubmitTask(CommentActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.comments = new ArrayList<>();
        for (int i = 0; i < activity.products.size(); i++) {
            CommentPostBean bean = new CommentPostBean();
            // Index i must match the product's position in commentTexts and ratings; a missing
            // text becomes an empty string.
            if (CommentActivity.commentTexts.get(i) != null) {
                bean.content = CommentActivity.commentTexts.get(i);
            } else {
                bean.content = "";
            }
            // If the user added photos, encode each one as a base-64 PNG string.
            if (activity.products.get(i).photos != null) {
                ArrayList<Bitmap> images = activity.products.get(i).photos;
                bean.img = new ArrayList<>();
                for (Bitmap image : images) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 60 does not change the output.
                    image.compress(Bitmap.CompressFormat.PNG, 60, baos);
                    byte[] imageBytes = baos.toByteArray();

                    String encodedImage = Base64.encode(imageBytes);

                    bean.img.add(encodedImage);
                }
            }
            bean.goods_id = activity.products.get(i).goods_id;
            bean.attitude_score = activity.serviceRating.getRating() + "";
            bean.uid = BaseApplication.userData.uid;
            bean.order_id = activity.order.order_id;
            bean.logistics_score = activity.logisticsRating.getRating() + "";
            bean.des_score = String.valueOf(CommentActivity.ratings.get(i));
            activity.comments.add(bean);
        }

        activity.runOnUiThread(new CommentItemsNotifier(this));
    }
}
