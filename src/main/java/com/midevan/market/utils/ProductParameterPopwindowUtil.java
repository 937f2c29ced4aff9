/*
 * Shows a bottom-anchored popup listing product parameters from a ProductDetailBean, one row per
 * label in parameter. The anonymous adapter's getCount sets the row count, and getView builds each
 * row from the label at its position and the matching product_info field. When is_package is 0,
 * positions 10 to 13 become empty views, so those rows show no text.
 */
package com.midevan.market.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.bean.ProductDetailBean;

/**
 * 商品参数弹框
 */
public class ProductParameterPopwindowUtil {
	/**
	 * Row labels. Their order is the adapter's position order and must match the value switch in
	 * getView, and their count is the row count.
	 */
	String[] parameter = { "批次号", "单价重量", "产地", "推荐配料", "推荐烹调方式",
			"生产许可证", "推荐包装方式", "保存方式", "应季时间", "保质期", "套餐份数",
			"套餐周期", "配送频次", "套餐内产品编码", "溯源码" };
	Context mContext;

	public ProductParameterPopwindowUtil(Context context) {
		mContext = context;
	}

	public void showPopwindow(View v, final ProductDetailBean bean) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.des_popwindow_layout, null);
		final PopupWindow popwindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable so the popup takes input focus from the activity while it is shown.
		popwindow.setFocusable(true);
		// 0xffffff has a zero alpha byte, so this background is fully transparent.
		popwindow.setBackgroundDrawable(new ColorDrawable(
				0xffffff));

		ListView lv = (ListView) view.findViewById(R.id.des_popwindow);
		lv.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is not reused; every call inflates a new row.
				Holder mHolder = new Holder();
				View view = View.inflate(mContext,
						R.layout.parameter_pop_item_layout, null);

				mHolder.mItemTitle = (TextView) view
						.findViewById(R.id.parameter_pop_item_tv_title);
				mHolder.mItemContent = (TextView) view
						.findViewById(R.id.parameter_pop_item_tv_content);

				// Returning a bare View skips the label and value. Example: with is_package 0,
				// position 11 returns here before any text is set, while position 9 falls through
				// and shows guarantee.
				if (bean.data.product_info.is_package == 0) {
					switch (position) {
					case 10:
						return new View(mContext);
					case 11:
						return new View(mContext);
					case 12:
						return new View(mContext);
					case 13:
						return new View(mContext);
					}
				}
				// position ranges from 0 to parameter.length - 1, which keeps this index inside the
				// array.
				mHolder.mItemTitle.setText(parameter[position]);

				// Each case copies one product_info field into the row, for example position 2
				// shows producing_area under the label at index 2.
				switch (position) {
				case 0:
					mHolder.mItemContent.setText(bean.data.product_info.lot_number);
					break;
				case 1:
					mHolder.mItemContent.setText(bean.data.product_info.weight);
					break;
				case 2:
					mHolder.mItemContent
							.setText(bean.data.product_info.producing_area);
					break;
				case 3:
					mHolder.mItemContent.setText(bean.data.product_info.recommended_ingredients);
					break;
				case 4:
					mHolder.mItemContent.setText(bean.data.product_info.cooking_way);
					break;
				case 5:
					mHolder.mItemContent.setText(bean.data.product_info.qs_code);
					break;
				case 6:
					mHolder.mItemContent.setText(bean.data.product_info.package_way);
					break;
				case 7:
					mHolder.mItemContent
							.setText(bean.data.product_info.save_way);
					break;
				case 8:
					mHolder.mItemContent
							.setText(bean.data.product_info.sell_month);
					break;
				case 9:
					mHolder.mItemContent
							.setText(bean.data.product_info.guarantee);
					break;
				case 10:
					mHolder.mItemContent
							.setText(bean.data.product_info.sell_way);
					break;
				case 11:
					mHolder.mItemContent
							.setText(bean.data.product_info.package_cycle);
					break;
				case 12:
					mHolder.mItemContent
							.setText(bean.data.product_info.package_freq);
					break;
				case 13:
					mHolder.mItemContent
							.setText(bean.data.product_info.package_code);
					break;
				case 14:
					mHolder.mItemContent
							.setText(bean.data.product_info.identification_code);
					break;
				case 15:
					mHolder.mItemContent
							.setText(bean.data.product_info.identification_code);
					break;
				}

				return view;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// One row per label, so the positions passed to getView run from 0 to 14.
				return parameter.length;
			}
		});
		// Shown at the bottom of the window that holds v, as wide as that window and as tall as
		// its content.
		popwindow.setAnimationStyle(R.style.right_entry_anim_style);
		popwindow.showAtLocation(v, Gravity.BOTTOM, 0,
				0);

	}

	class Holder {
		public TextView mItemTitle;
		public TextView mItemContent;
	}
}
