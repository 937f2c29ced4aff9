/*
 * Binds a banner row by loading the first banner's image into the row's only image view. The
 * relative image path is joined to the static base URL and loaded through the Universal Image
 * Loader singleton with the common display options.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.BannerBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class BannerHolder extends BaseViewHolder<ArrayList<BannerBean>> {
    @ViewInject(R.id.home_product_list_typeone_iv)
    private ImageView imageView;
    public BannerHolder(View convertView, Context context) {
        super(convertView, context);
    }

    @Override
    public void bind(int position) {
        // The position is ignored. The inherited item list must hold at least one banner, or
        // get(0) throws IndexOutOfBoundsException.
        ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl+item.get(0).img,imageView, ImageLoaderUtils.getCommonOptions());
    }
}
