package com.midevan.market.viewholder;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.EventDispatcher;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.view.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.xutils.view.annotation.ViewInject;

/**
 * Holds the views for one product in the logistics screen; dispatch only stores the order detail
 * and sets no view.
 */
public class LogisticalProductHolder extends EventDispatcher {
	@ViewInject(R.id.logisticalcheck_product_img)
	private RoundCornerImageView productImage;
	@ViewInject(R.id.logistical_item_tv_title)
	private TextView titleText;
	@ViewInject(R.id.logistical_price_tv)
	private TextView priceText;
	@ViewInject(R.id.logistical_buycart_btn)
	private Button buyCartButton;
	private Context context;
	private OrderDetailBean orderDetail;
	private DisplayImageOptions imageOptions;
	public LogisticalProductHolder(Context context) {
		this.context = context;
		imageOptions = ImageLoaderUtils.getCommonOptions();
	}

	@Override
	public void dispatch(int position, Object data) {
		orderDetail = (OrderDetailBean) data;
	}
}
