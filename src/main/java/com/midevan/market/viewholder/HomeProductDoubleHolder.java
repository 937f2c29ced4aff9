/*
 * Fills a two-column product row from a flat product list: row position p shows items (p-1)*2 and
 * (p-1)*2+1, so position 1 shows items 0 and 1. Each side is bound in its own try block, so a
 * missing right item does not stop the left one from being bound.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.ProductsListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.ProductDetailListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class HomeProductDoubleHolder extends BaseViewHolder<ArrayList<Object>> {

    @ViewInject(R.id.item_home_category_double_ll_left)
    private LinearLayout leftLayout; //产品（左）布局

    @ViewInject(R.id.item_home_category_double_ll_right)
    private LinearLayout rightLayout; //产品（右）布局

    @ViewInject(R.id.home_product_double_item_iv_left)
    private ImageView leftImage; //产品（左）图标

    @ViewInject(R.id.home_product_double_item_iv_right)
    private ImageView rightImage; //产品（右）图标

    @ViewInject(R.id.home_product_double_item_tv_title_left)
    private TextView leftTitle; //产品（左）标题

    @ViewInject(R.id.home_product_double_item_tv_price_left)
    private TextView leftPrice; //产品（左）价格

    @ViewInject(R.id.home_product_double_item_tv_title_right)
    private TextView rightTitle; //产品（右）标题

    @ViewInject(R.id.home_product_double_item_tv_price_right)
    private TextView rightPrice; //产品（右）价格

    public HomeProductDoubleHolder(View itemView,Context context) {
        super(itemView,context);
    }

    @Override
    public void bind(int position) {
        try {
            //拿到左边item数据
            ProductsListBean.ProductListBean left = (ProductsListBean.ProductListBean)item.get((position - 1) * 2);
            leftTitle.setText(left.title);
            // current_price is joined to an empty string before formatting, so it is shown as the
            // value's plain string form with no rounding.
            leftPrice.setText(context.getString(R.string.coupon_money,""+left.current_price));
            ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + left.img,leftImage, ImageLoaderUtils.getCommonOptions());
            leftLayout.setOnClickListener(new ProductDetailListener(""+left.pid,context));
        } catch (IndexOutOfBoundsException e) {
            // A missing left item leaves the left views as an earlier bind set them.
            e.printStackTrace();
        }

        try {
            //拿到右边item数据
            ProductsListBean.ProductListBean right = (ProductsListBean.ProductListBean)item.get((position - 1) * 2 + 1);
            rightTitle.setText(right.title);
            rightPrice.setText(context.getString(R.string.coupon_money,""+right.current_price));
            ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + right.img,rightImage, ImageLoaderUtils.getCommonOptions());
            rightLayout.setOnClickListener(new ProductDetailListener(""+right.pid,context));
        } catch (IndexOutOfBoundsException e) {
            // With an odd number of products the last row has no right item, so its views are
            // blanked and its click removed. This stops a product from an earlier bind being shown
            // or opened there. Example: 5 products at position 3 give right index 5, which is out
            // of range.
            e.printStackTrace();
            rightTitle.setText("");
            rightPrice.setText("");
            rightImage.setImageBitmap(null);
            rightLayout.setOnClickListener(null);
        }
    }
}
