/*
 * Shows the products of one group on the order confirmation screen as item_confirm_order_list
 * rows. Each row has a title, unit price, quantity and an image loaded by Universal Image Loader
 * with the common display options. Each row caches its views in a ProductViewHolder stored as the
 * view tag. The product list is given at construction and only read.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsAdapter extends BaseListAdapter {
	DecimalFormat priceFormat = new DecimalFormat("#0.00");
	private Context context;
	private ArrayList<NewProductBean> goods;
	private final DisplayImageOptions displayOptions = ImageLoaderUtils.getCommonOptions();
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public GoodsAdapter(Context context, ArrayList<NewProductBean> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods != null ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the product's pid as the item id.
		return goods != null ? goods.get(position).pid : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (goods == null) {
			return null;
		}

		// Only newly inflated rows build a holder; the tag is then read back below for new and
		// recycled rows alike.
		if (convertView == null) {
			ProductViewHolder holder = new ProductViewHolder();
			convertView = View.inflate(context, R.layout.item_confirm_order_list, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_confirm_order_lsit_name);
			holder.numView = (TextView) convertView.findViewById(R.id.item_confirm_order_lsit_num);
			holder.priceView = (TextView) convertView.findViewById(R.id.item_confirm_order_lsit_price);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_confirm_order_iv_img);
			convertView.setTag(holder);
		}

		ProductViewHolder holder = (ProductViewHolder) convertView.getTag();
		NewProductBean product = goods.get(position);

		holder.titleView.setText(product.title);
		// The unit price is formatted to two decimals and passed as the format argument of the
		// coupon_money string resource.
		holder.priceView.setText(context.getString(R.string.coupon_money, priceFormat.format(product.current_price)));
		// num is shown exactly as stored, after a multiplication sign.
		holder.numView.setText("×" + product.num);
		// Loads product.img into the row's ImageView with the shared display options.
		imageLoader.displayImage(product.img, holder.imageView, displayOptions);

		return convertView;
	}
}
