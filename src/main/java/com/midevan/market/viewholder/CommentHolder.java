/*
 * Binds one product row of a multi-product comment form: the product image, a photo grid with an
 * add button, the comment text and a star rating. Text and rating live in CommentActivity's static
 * per-position stores, so each bind restores them. New watcher and listener objects tied to the
 * position then record later edits. Order matters here: the old text watcher and rating listener
 * are detached before the stored values are set, and new ones are attached only afterwards.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.midevan.market.R;
import com.midevan.market.activity.CommentActivity;
import com.midevan.market.adapter.CommentImageAdapter;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.CommentPopupListener;
import com.midevan.market.listener.CommentTextWatcher;
import com.midevan.market.listener.RatingChangeListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.view.NoTouchGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class CommentHolder extends ListItemHolder {
    @ViewInject(R.id.iv_comments_showpic)
    private ImageView imageView;
    @ViewInject(R.id.comments_addimg)
    private ImageView addImageView;
    @ViewInject(R.id.et_comment_content)
    private EditText contentEdit;
    @ViewInject(R.id.comments_stars_desgoods)
    private RatingBar ratingBar;
    @ViewInject(R.id.gv_comments_container)
    private NoTouchGridView photoGrid;
    /**
     * A new adapter is made on each bind whose product has photos.
     */
    private CommentImageAdapter photoAdapter;
    /**
     * Kept between binds so the watcher of the previous position can be removed when this view is
     * reused.
     */
    private CommentTextWatcher textWatcher;
    private Context context;
    /**
     * Common display options, fetched once per holder.
     */
    private DisplayImageOptions options = ImageLoaderUtils.getCommonOptions();

    public CommentHolder(Context context) {
        this.context = context;
    }

    @Override
    public void dispatch(int position, Object data) {
        ArrayList<OrderListBean.OrderBean.Products> products = (ArrayList<OrderListBean.OrderBean.Products>) data;
        OrderListBean.OrderBean.Products product = products.get(position);
        // The product image path is relative and is prefixed with the static base URL.
        ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + product.img, imageView, options);

        // No photos: no grid, and the add button shows again even if a recycled row had hidden it.
        if (products.get(position).photos == null || products.get(position).photos.size() == 0) {
            photoGrid.setVisibility(View.GONE);
            addImageView.setVisibility(View.VISIBLE);
        }

        if (products.get(position).photos != null && products.get(position).photos.size() > 0) {
            photoAdapter = new CommentImageAdapter(context);
            photoAdapter.setData(products.get(position).photos);
            // Five or more photos give five columns and hide the add button. One to four photos
            // give four columns and keep the add button, e.g. three photos fill a four-column grid
            // and the add button stays.
            if (products.get(position).photos.size() >= 5) {
                photoGrid.setVisibility(View.VISIBLE);
                photoGrid.setNumColumns(5);
                addImageView.setVisibility(View.GONE);
            } else {
                photoGrid.setVisibility(View.VISIBLE);
                photoGrid.setNumColumns(4);
                addImageView.setVisibility(View.VISIBLE);
            }
            photoGrid.setAdapter(photoAdapter);
        }
        // A fresh listener carrying the current position replaces whatever the recycled view held.
        addImageView.setOnClickListener(new CommentPopupListener(context, position));
        // Detaching first keeps the old watcher, tied to another position, from copying the
        // restored text below into that position's store.
        contentEdit.removeTextChangedListener(textWatcher);
        // Cleared for the same reason: setRating below would otherwise fire the previous
        // position's rating listener.
        ratingBar.setOnRatingBarChangeListener(null);
        contentEdit.setText(CommentActivity.commentTexts.get(position));
        // A position may have no stored rating yet; null is shown as zero stars.
        Float rating = CommentActivity.ratings.get(position);
        ratingBar.setRating(rating == null ? 0f : rating);
        // Attached only after the restored values are in place, so only the user's own edits are
        // recorded for this position.
        textWatcher = new CommentTextWatcher(position);
        contentEdit.addTextChangedListener(textWatcher);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(position));
    }
}
