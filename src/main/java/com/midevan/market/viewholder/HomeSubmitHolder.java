/*
 * Binds one recommended-products card. The SubmitBean at the bound position supplies a product
 * list, and its first four entries fill four fixed slots: top, middle, lower left and lower right.
 * Each filled slot gets an image, title, price and a click listener that opens the product by pid,
 * and only the top and middle slots also show a description. Any exception during binding is
 * printed, and slots not reached keep their old content.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseViewHolder;
import com.midevan.market.bean.SubmitBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.ProductDetailListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class HomeSubmitHolder extends BaseViewHolder<ArrayList<Object>> {

	@ViewInject(R.id.item_home_submit_single_ll_top)
	private LinearLayout topLayout;
	@ViewInject(R.id.item_home_submit_single_ll_mid)
	private LinearLayout midLayout;
	@ViewInject(R.id.item_home_submit_single_ll_double_left)
	private LinearLayout doubleLeftLayout;
	@ViewInject(R.id.item_home_submit_single_ll_double_right)
	private LinearLayout doubleRightLayout;

	@ViewInject(R.id.item_home_submit_single_iv_top)
	private ImageView topImage;
	@ViewInject(R.id.item_home_submit_single_iv_mid)
	private ImageView midImage;
	@ViewInject(R.id.item_home_submit_iv_double_left)
	private ImageView doubleLeftImage;
	@ViewInject(R.id.item_home_submit_iv_double_right)
	private ImageView doubleRightImage;

	@ViewInject(R.id.item_home_submit_single_tv_title_top)
	private TextView topTitle;
	@ViewInject(R.id.item_home_submit_single_tv_title_mid)
	private TextView midTitle;
	@ViewInject(R.id.item_home_submit_tv_double_title_left)
	private TextView doubleLeftTitle;
	@ViewInject(R.id.item_home_submit_tv_double_title_right)
	private TextView doubleRightTitle;

	@ViewInject(R.id.item_home_submit_single_tv_des_top)
	private TextView topDesc;
	@ViewInject(R.id.item_home_submit_single_tv_des_mid)
	private TextView midDesc;

	@ViewInject(R.id.item_home_submit_single_tv_price_top)
	private TextView topPrice;
	@ViewInject(R.id.item_home_submit_single_tv_price_mid)
	private TextView midPrice;
	@ViewInject(R.id.item_home_submit_tv_double_price_left)
	private TextView doubleLeftPrice;
	@ViewInject(R.id.item_home_submit_tv_double_price_right)
	private TextView doubleRightPrice;

	public HomeSubmitHolder(View itemView, Context context) {
		super(itemView, context);
	}

	@Override
	public void bind(int position) {
		try {
			// The list holds mixed types, so the element is cast; an element that is not a
			// SubmitBean throws ClassCastException, which is caught below.
			SubmitBean submit = (SubmitBean) this.item.get(position);

			// Index i picks the slot. Products past the fourth are ignored. With fewer than four
			// products, the remaining slots keep what an earlier bind put there, since nothing
			// clears them.
			for (int i = 0; i < submit.products.size(); i++) {
				SubmitBean.ProductBean product = submit.products.get(i);

				switch (i) {
					case 0:
						// Image paths are relative and get AppConfig.staticBaseUrl prepended.
						ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + product.img, topImage, ImageLoaderUtils.getCommonOptions());
						topTitle.setText(product.title);
						topDesc.setText(product.desc);
						// The price is formatted through the coupon_money string resource with
						// current_price as its argument.
						topPrice.setText(context.getString(R.string.coupon_money, product.current_price));
						topLayout.setOnClickListener(new ProductDetailListener(product.pid, context));
						break;
					case 1:
						ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + product.img, midImage, ImageLoaderUtils.getCommonOptions());
						midTitle.setText(product.title);
						midDesc.setText(product.desc);
						midPrice.setText(context.getString(R.string.coupon_money,product.current_price));
						midLayout.setOnClickListener(new ProductDetailListener(product.pid, context));
						break;
					case 2:
						ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + product.img, doubleLeftImage, ImageLoaderUtils.getCommonOptions());
						doubleLeftTitle.setText(product.title);
						doubleLeftPrice.setText(context.getString(R.string.coupon_money,product.current_price));

						doubleLeftLayout.setOnClickListener(new ProductDetailListener(product.pid, context));
						break;
					case 3:
						ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + product.img, doubleRightImage, ImageLoaderUtils.getCommonOptions());
						doubleRightTitle.setText(product.title);
						doubleRightPrice.setText(context.getString(R.string.coupon_money,product.current_price));
						doubleRightLayout.setOnClickListener(new ProductDetailListener(product.pid, context));
						break;
				}
			}
		} catch (Exception e) {
			// An exception ends the loop, so slots after the failing product are left untouched.
			e.printStackTrace();
		}
	}
}
