/*
 * Binds a product row in a product list. The image loads through Universal Image Loader from the
 * static base URL plus the relative path. The row shows the title and the current price with two
 * decimals, and a click on the row layout gets a ProductDetailListener for the product's id.
 * Loader and options are fetched once in the constructor and reused for every bind.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.ProductDetailListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 产品列表 appAdapter
 */
public class ProductListHolder extends ListItemHolder {
    private Context context;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;
    @ViewInject(R.id.item_product_list_ll)
    private LinearLayout layout;
    @ViewInject(R.id.item_search_result_list_iv)
    private ImageView imageView;
    @ViewInject(R.id.item_search_result_list_tv_title)
    private TextView titleView;
    @ViewInject(R.id.item_search_result_list_tv_price)
    private TextView priceView;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals, e.g. 3 becomes 3.00
     * and 0.5 becomes 0.50. The separator follows the default locale.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public ProductListHolder(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.options = ImageLoaderUtils.getCommonOptions();
    }

    @Override
    public void dispatch(int position, Object data) {
        ArrayList<ProductsListBean.ProductListBean> productsData = (ArrayList<ProductsListBean.ProductListBean>) data;
        // The position indexes the passed list directly and must be below its size.
        ProductsListBean.ProductListBean listData = productsData.get(position);
        imageLoader.displayImage(AppConfig.staticBaseUrl + listData.img, imageView, options);
        titleView.setText(listData.title);
        priceView.setText(context.getString(R.string.coupon_money, df.format(listData.current_price)));
        // The id is turned into a String by concatenation, whatever type pid has.
        layout.setOnClickListener(new ProductDetailListener( "" + listData.pid, context));
    }

}
