/*
 * Binds one row of a delivery list from an OrderDetailBean, where the position indexes the order's
 * site groups. The row shows the group's first product image, its site name, and either the first
 * waybill's carrier name and number or an empty-express message. Image options are fetched once in
 * the constructor and reused for every row.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.view.RoundCornerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.ViewInject;

/**
 * One site group of the order in the delivery list, with its waybill.
 */
public class LogisticalProductHolder extends ListItemHolder {
	@ViewInject(R.id.logisticalcheck_product_img)
	private RoundCornerImageView productImage;
	@ViewInject(R.id.logistical_item_tv_title)
	private TextView titleText;
	@ViewInject(R.id.logistical_price_tv)
	private TextView expressText;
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
		// One row per site group: its first product's image, the site and the group's waybill.
		OrderDetailBean.DetailBean.Products site = orderDetail.data.products.get(position);
		// Each site group needs at least one product, since get(0) is read without a check.
		ImageLoader.getInstance().displayImage(AppConfig.staticBaseUrl + site.product.get(0).img, productImage, imageOptions);
		titleText.setText(site.site_name);
		// A null or an empty logistics list both fall back to express_info_empty. Otherwise only
		// the first waybill is shown, as its name and id joined by a space.
		if (site.logistics == null || site.logistics.size() == 0) {
			expressText.setText(R.string.express_info_empty);
		} else {
			expressText.setText(site.logistics.get(0).name + " " + site.logistics.get(0).id);
		}
	}
}
