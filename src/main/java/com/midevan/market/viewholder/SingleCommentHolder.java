/*
 * Binds the single-product comment form: a photo grid with an add button, and a comment text
 * field. Photos come from the product at the position in the passed list. Typed text is recorded
 * per position through a CommentTextWatcher that is swapped on every bind.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.adapter.CommentImageAdapter;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.listener.CommentPopupListener;
import com.midevan.market.listener.CommentTextWatcher;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.view.NoTouchGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class SingleCommentHolder extends ListItemHolder {
    @ViewInject(R.id.gv_comment_container)
    private NoTouchGridView photoGrid;
    @ViewInject(R.id.comment_activity_addimg)
    private ImageView addImageView;
    @ViewInject(R.id.et_comment_singecomment)
    private EditText contentEdit;
    private CommentImageAdapter photoAdapter;
    /**
     * Kept between binds so the previous watcher can be detached before a new one is attached.
     */
    private CommentTextWatcher textWatcher;
    private Context context;
    private final DisplayImageOptions options;
    private final ImageLoader imageLoader;

    public SingleCommentHolder(Context context) {
        this.context = context;
        this.options = ImageLoaderUtils.getCommonOptions();
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void dispatch(int position, Object data) {
        // The passed list holds products, and the position picks the one whose photos are shown.
        ArrayList<OrderListBean.OrderBean.Products> products = (ArrayList<OrderListBean.OrderBean.Products>) data;

        // No photos: the grid is hidden and the add button shown, resetting what a recycled row
        // had.
        if (products.get(position).photos == null || products.get(position).photos.size() == 0) {
            photoGrid.setVisibility(View.GONE);
            addImageView.setVisibility(View.VISIBLE);
        }

        if (products.get(position).photos != null && products.get(position).photos.size() > 0) {
            photoAdapter = new CommentImageAdapter(context);
            photoAdapter.setData(products.get(position).photos);
            // Five or more photos give a five-column grid without the add button. One to four give
            // four columns with the button visible, e.g. two photos show four columns and the add
            // button.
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
        // A new listener with the current position replaces the one set by the previous bind.
        addImageView.setOnClickListener(new CommentPopupListener(context, position));
        // The watcher of the previous bind goes, so only this position records the typed text.
        contentEdit.removeTextChangedListener(textWatcher);
        textWatcher = new CommentTextWatcher(position);
        contentEdit.addTextChangedListener(textWatcher);
    }
}
