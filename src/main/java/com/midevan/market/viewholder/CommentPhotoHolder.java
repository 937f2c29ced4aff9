/*
 * Shows one picked bitmap of a comment photo list in an image view. Tapping that image hands the
 * shared list and the row position to a RemovePhotoListener.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.listener.RemovePhotoListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class CommentPhotoHolder extends ListItemHolder {
    /**
     * The caller's list itself, cast and not copied, so the listener sees the same list the
     * adapter shows.
     */
    ArrayList<Bitmap>bitmaps;
    private Context context;
    @ViewInject(R.id.comment_clean)
    private ImageView cleanView;
    @ViewInject(R.id.comment_addimg)
    private ImageView addImageView;

    public CommentPhotoHolder(Context context) {
        this.context = context;
    }
    @Override
    public void dispatch(int position, Object data) {
        bitmaps= (ArrayList<Bitmap>) data;
        addImageView.setImageBitmap(bitmaps.get(position)) ;
        // The listener keeps the position from bind time; a new one replaces the listener of the
        // recycled view on each bind.
        addImageView.setOnClickListener(new RemovePhotoListener(bitmaps,position));
    }
}
