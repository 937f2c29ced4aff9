/*
 * Shows one thumbnail in the review image grid: dispatch receives the whole list of image urls and
 * loads the entry at position into the item's ImageView with Glide. The image is resized to 50dp
 * square, with a default icon while it loads. Null data or a null entry leaves the view unchanged.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EvaluateImageHolder extends ListItemHolder {
    private final DisplayImageOptions displayOptions;
    private final ImageLoader imageLoader;
    private Context context;

    @ViewInject(R.id.item_evaluate_img_gridview)
    private ImageView gridImage; //展示图片

    public EvaluateImageHolder(Context context) {
        displayOptions = ImageLoaderUtils.getCommonOptionsNoAnim();
        imageLoader = ImageLoader.getInstance();
        this.context = context;
    }

    @Override
    public void dispatch(int position, Object data) {
        if (data != null) {
            List list = (List)data;
            // position must be a valid index, because get(position) runs before the size test.
            if (list != null && list.get(position) != null && list.size() > 0) {
                // The entry is cast to String, so the list must hold url strings.
                com.bumptech.glide.Glide.with(context)
                        .load((String)list.get(position))
                        .override(UIUtils.dp2px(50), UIUtils.dp2px(50))
                        .placeholder(R.drawable.default_ico)
                        .into(gridImage);
            }
        }

    }
}
