/*
 * Binds one product row of an order detail list from the DetailBean.Product at the bound position.
 * The row shows quantity, price and title, loads the image from the static base URL, and makes the
 * image open that product by goods_id. Any exception, such as a failed cast, is printed and leaves
 * the row partly filled.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.listener.ProductDetailListener;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class OrderDetailProductHolder extends ClickViewHolder<ArrayList<Object>> {

	@ViewInject(R.id.item_order_detail_product_iv_img)
	private ImageView imageView;
	@ViewInject(R.id.item_order_detail_product_tv_price)
	private TextView priceText;
	@ViewInject(R.id.item_order_detail_product_tv_num)
	private TextView numText;
	@ViewInject(R.id.item_order_detail_product_tv_title)
	private TextView titleText;

	public OrderDetailProductHolder(View itemView, Context context) {
		super(itemView, context);
	}

	@Override
	public void bind(int position) {
		try {
			OrderDetailBean.DetailBean.Product productInfo = (OrderDetailBean.DetailBean.Product) data.get(position);

			// Quantity gets an x prefix, so goods_num 2 is shown as x2.
			numText.setText("x" + productInfo.goods_num);
			priceText.setText(productInfo.goods_price);
			titleText.setText(productInfo.goods_title);
			// Only the image carries the click listener, not the whole row.
			imageView.setOnClickListener(new ProductDetailListener(productInfo.goods_id, context));
			ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + productInfo.img, imageView, ImageLoaderUtils.getCommonOptions());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
