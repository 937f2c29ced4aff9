/*
 * Fills a home-screen category card with up to three products and a "more" link. item is a list
 * shared by all rows; bind takes the SubmitBean at position and shows the first three product
 * slots according to how many products it has. It then fills each slot's image, title, price and
 * click target, and points the more link at the category id. Any exception during binding,
 * including a wrong element type at position, is printed, and the card keeps whatever it showed
 * before the failing step.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.SubmitBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.PostEventListener;
import com.midevan.market.listener.ProductDetailListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class HomeCategoryHolder extends BaseViewHolder<ArrayList<Object>> {

    @ViewInject(R.id.item_home_category_ll_top_left)
    private LinearLayout topLeftLayout; //分类上产品（左）布局

    @ViewInject(R.id.item_home_category_ll_top_right)
    private LinearLayout topRightLayout; //分类上产品（右）布局

    @ViewInject(R.id.item_home_category_ll_bottom_left)
    private LinearLayout bottomLeftLayout; //分类下产品（左）布局

    @ViewInject(R.id.item_home_category_rl_more)
    private RelativeLayout moreLayout; //更多布局

    @ViewInject(R.id.item_home_category_iv_top_left)
    private ImageView topLeftImage; // 商品列表上面左边的商品图标

    @ViewInject(R.id.item_home_category_iv_top_right)
    private ImageView topRightImage; // 商品列表上面右边的商品图标

    @ViewInject(R.id.item_home_category_iv_bottom_left)
    private ImageView bottomLeftImage; // 商品列表下面的商品图标

    @ViewInject(R.id.item_home_category_tv_top_title_left)
    private TextView topLeftTitle; //上面商品左边的商品标题

    @ViewInject(R.id.item_home_category_tv_top_title_right)
    private TextView topRightTitle; //上面商品右边的商品标题

    @ViewInject(R.id.item_home_category_tv_bottom_title_left)
    private TextView bottomLeftTitle; //下面商品左边的商品标题

    @ViewInject(R.id.item_home_category_tv_top_price_left)
    private TextView topLeftPrice; //上面商品左边的商品价格

    @ViewInject(R.id.item_home_category_tv_top_price_right)
    private TextView topRightPrice; //上面商品右边的商品价格

    @ViewInject(R.id.item_home_category_tv_bottom_price_left)
    private TextView bottomLeftPrice; //下面商品左边的价格


    public HomeCategoryHolder(View itemView,Context context) {
        super(itemView,context);
    }

    @Override
    public void bind(int position) {
        try {
            // Throws ClassCastException if the entry at position is not a SubmitBean; the catch
            // below handles it.
            SubmitBean categoryBean = (SubmitBean)item.get(position);
            // With fewer than three products, the unused slots are hidden, so none shows or opens a
            // product from an earlier bind.
            topLeftLayout.setVisibility(categoryBean.products.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            topRightLayout.setVisibility(categoryBean.products.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            bottomLeftLayout.setVisibility(categoryBean.products.size() > 2 ? View.VISIBLE : View.INVISIBLE);
            // Products past index 2 match no case and are ignored. Example: with 5 products,
            // indices 0, 1 and 2 fill the three slots and indices 3 and 4 do nothing.
            for (int itemPosition = 0;itemPosition < categoryBean.products.size();itemPosition++){
                SubmitBean.ProductBean productBean = categoryBean.products.get(itemPosition);
                switch (itemPosition) {
                    case 0:
                        // The image url is staticBaseUrl plus the product's img path; the price is
                        // the argument to the coupon_money format string.
                        ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + productBean.img,topLeftImage, ImageLoaderUtils.getCommonOptions());
                        topLeftTitle.setText(productBean.title);
                        topLeftPrice.setText(context.getString(R.string.coupon_money,productBean.current_price));
                        // A new listener on each bind replaces the one left by the row's previous
                        // content.
                        topLeftLayout.setOnClickListener(new ProductDetailListener(productBean.pid,context));
                        break;
                    case 1:
                        ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + productBean.img,topRightImage, ImageLoaderUtils.getCommonOptions());
                        topRightTitle.setText(productBean.title);
                        topRightPrice.setText(context.getString(R.string.coupon_money,productBean.current_price));
                        topRightLayout.setOnClickListener(new ProductDetailListener(productBean.pid,context));
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + productBean.img,bottomLeftImage, ImageLoaderUtils.getCommonOptions());
                        bottomLeftTitle.setText(productBean.title);
                        bottomLeftPrice.setText(context.getString(R.string.coupon_money,productBean.current_price));
                        bottomLeftLayout.setOnClickListener(new ProductDetailListener(productBean.pid,context));
                        break;

                }
            }
            // Set on every bind that gets this far, whatever the product count, so a card with no
            // products still links to its category.
            moreLayout.setOnClickListener(new PostEventListener(categoryBean.category_id));

        } catch (Exception e){
             // Only printed; a card whose binding fails partway stays partly updated.
             e.printStackTrace();
        }
    }
}
