/*
 * Binds one combo entry of a ComboBean to its row. The title, discounted price, stock and delivery
 * times go through format strings. The product image loads through Universal Image Loader with the
 * common options and loading listener. A click on the add-to-cart layout gets a listener built
 * from the entry's fields. The whole bean arrives with each dispatch, and the position picks the
 * entry.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.ComboBean;
import com.midevan.market.listener.AddToCartListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.view.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品组合 AppAdapter
 */
public class ComboHolder extends ListItemHolder {
    //传进来的数据
    private ComboBean comboData;
    /**
     * The entry shown by the last dispatch, replaced on every bind.
     */
    private ComboBean.Comboitem comboItem;
    private Context context;
    @ViewInject(R.id.combo_product_img)
    private RoundCornerImageView productImage;
    @ViewInject(R.id.combo_item_tv_title)
    private TextView titleView;
    @ViewInject(R.id.combo_price_tv)
    private TextView priceView;
    @ViewInject(R.id.combo_stock_tv)
    private TextView stockView;
    @ViewInject(R.id.combo_tv_delivery_times)
    private TextView deliveryView;
    @ViewInject(R.id.combo_add_shopcart_rl)
    private RelativeLayout addCartLayout;
    /**
     * Loader, options and loading listener are fetched again on each dispatch, not in the
     * constructor.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener loadingListener;

    public ComboHolder(Context context) {
        this.context = context;
    }

    int index = 0;

    @Override
    public void dispatch(int position, Object data) {
        comboData = (ComboBean) data;
        // The position indexes comboData.data directly, so it must be below that list's size.
        comboItem = comboData.data.get(position);
        titleView.setText(comboItem.title);
        priceView.setText(context.getString(R.string.coupon_money, comboItem.disprice));
        stockView.setText(context.getString(R.string.product_item_stock, comboItem.stock));
        deliveryView.setText(context.getString(R.string.deliverytimes, comboItem.delivery_times));
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageLoaderUtils.getCommonOptions();
        loadingListener = ImageLoaderUtils.getImageLoadingListener();
        // Here comboItem.img is passed as it is, with no static base URL prefix, so it must
        // already be a full address.
        imageLoader.displayImage(comboItem.img, productImage, displayOptions, loadingListener);
        // A new listener is made on every bind and replaces the one on the recycled layout. It
        // carries the id, counts, title, image and both prices of the entry now shown.
        addCartLayout.setOnClickListener(new AddToCartListener(comboItem.combo_id, context, comboItem.agreenum, comboItem.boughtnum, comboItem.title, comboItem.img, comboItem.disprice, comboItem.price));
    }

    /**
     * Returns false and shows the need-login toast when BaseApplication holds no user data, and
     * true otherwise.
     */
    private boolean checkLogin() {
        boolean result = true;
        if (BaseApplication.userData == null) {
            ToastUtils.showNeedLogin(context);
            result = false;
        }
        return result;
    }
}
