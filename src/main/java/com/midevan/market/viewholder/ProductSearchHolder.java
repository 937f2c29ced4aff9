/*
 * Shows one search result row: bind takes the entry at position from the bean's data list and
 * displays its image, its title and its price formatted to two decimals through the coupon_money
 * string. The image loader and display options are fetched once in the constructor and reused on
 * every bind. Any failure after the entry lookup is printed and leaves the row partly filled.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ClickLongClickViewHolder;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ViewInject;

public class ProductSearchHolder extends ClickLongClickViewHolder<ProductsListBean> {

    private final ImageLoader imageLoader;

    private final DisplayImageOptions displayOptions;

    public ProductSearchHolder(View itemView,Context context) {
        super(itemView,context);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageLoaderUtils.getCommonOptions();
    }

    @ViewInject(R.id.item_search_result_list_iv)
    private ImageView productImage;

    @ViewInject(R.id.item_search_result_list_tv_title)
    private TextView titleText;

    @ViewInject(R.id.item_search_result_list_tv_price)
    private TextView priceText;


    @Override
    public void bind(int position) {
        // The lookup is outside the try block, so an out-of-range position throws to the caller.
        ProductsListBean.ProductListBean listBean = data.data.get(position);
        // Always two decimals: 12.5 gives "12.50" and 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("#0.00");

        try {
            imageLoader.displayImage(AppConfig.staticBaseUrl + listBean.img, productImage, displayOptions);
            titleText.setText(listBean.title);
            priceText.setText(context.getString(R.string.coupon_money,df.format(listBean.current_price)));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
