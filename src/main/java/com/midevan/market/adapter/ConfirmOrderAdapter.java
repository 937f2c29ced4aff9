/*
 * Builds the order confirmation list with one row per group key of a TreeMap. Each row shows a
 * station name, the group's total quantity and price, a nested product list through GoodsAdapter,
 * and a remark box. Keys are copied in the map's ascending order into sortedKeys, so row n shows
 * the n-th key. RemarkTextWatcher records typed remarks in the static remarks map; the constructor
 * seeds each key with an empty string, and entries from earlier instances stay in that map.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.view.ListViewForScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ConfirmOrderAdapter extends BaseListAdapter {
	public static Map<String, String> remarks = new HashMap<>();
	DecimalFormat priceFormat = new DecimalFormat("#0.00");
	/**
	 * Scratch totals for the row being bound; they are reset to zero after each row so the next
	 * row starts fresh.
	 */
	double totalPrice;
	int totalCount;
	private Context context;
	private TreeMap<String, ArrayList<NewProductBean>> groups;
	private Set<String> groupKeys;
	private ArrayList<String> sortedKeys;

	public ConfirmOrderAdapter(TreeMap<String, ArrayList<NewProductBean>> groups, Context context) {
		this.groups = groups;
		this.context = context;
		if (groups != null) {
			groupKeys = groups.keySet();
			// Index access into the sorted keys; string order applies, e.g. keys "2", "10", "1"
			// sit at positions 1, 2 and 0, giving the order "1", "10", "2".
			sortedKeys = new ArrayList<>(groupKeys);
			for (String key : sortedKeys) {
				remarks.put(key, "");
			}
		}
	}

	@Override
	public int getCount() {
		return groups.size() > 0 ? groups.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (groups == null) {
			return null;
		}
		ConfirmOrderViewHolder confirmViewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.newitem_confirm_order_list, null);
			confirmViewHolder = new ConfirmOrderViewHolder(convertView);
			confirmViewHolder.stationText = (TextView) convertView.findViewById(R.id.item_newconfirm_station);
			confirmViewHolder.goodsList = (ListViewForScrollView) convertView.findViewById(R.id.lv_goodsitem_container);
			confirmViewHolder.totalCountText = (TextView) convertView.findViewById(R.id.newitem_confirm_total);
			confirmViewHolder.totalPriceText = (TextView) convertView.findViewById(R.id.newitem_confirmorder_totalprice);

			convertView.setTag(confirmViewHolder);
		} else {
			confirmViewHolder = (ConfirmOrderViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled row may have belonged to another group, and the
		// remark watcher files text under this key.
		confirmViewHolder.groupKey = sortedKeys.get(position);
		// Keys "1" to "6" choose a station name; any other key leaves the text the row already
		// had.
		switch (sortedKeys.get(position)) {
			case "1":
				confirmViewHolder.stationText.setText(context.getString(R.string.quanguo));
				break;
			case "2":
				confirmViewHolder.stationText.setText(context.getString(R.string.tonglu));
				break;
			case "3":
				confirmViewHolder.stationText.setText(context.getString(R.string.longyou));
				break;
			case "4":
				confirmViewHolder.stationText.setText(context.getString(R.string.chengde));
				break;
			case "5":
				confirmViewHolder.stationText.setText(context.getString(R.string.fuyang));
				break;
			case "6":
				confirmViewHolder.stationText.setText(context.getString(R.string.nanchong));
				break;
		}
		ArrayList<NewProductBean> products = groups.get(sortedKeys.get(position));

		// Example: products at 12.50 ×2 and 3.00 ×1 give a totalPrice of 28.00 and a totalCount of
		// 3; num is parsed with Integer.parseInt, so a non-numeric value throws
		// NumberFormatException.
		for (int i = 0; i < products.size(); i++) {
			NewProductBean product = products.get(i);
			totalPrice += product.current_price * Integer.parseInt(product.num);
			totalCount += Integer.parseInt(product.num);
		}
		// The pattern #0.00 always prints exactly two decimals and at least one integer digit,
		// e.g. 5.5 becomes 5.50.
		String price = priceFormat.format(totalPrice);
		confirmViewHolder.totalPriceText.setText(context.getString(R.string.money_symbol_onpoint) + price);
		confirmViewHolder.totalCountText.setText("共" + totalCount + "件商品");
		totalPrice = 0;
		totalCount = 0;

		// A new GoodsAdapter is attached on each bind so that the nested list shows this group's
		// products even in a recycled row.
		GoodsAdapter adapter = new GoodsAdapter(context, products);
		confirmViewHolder.goodsList.setAdapter(adapter);

		return convertView;
	}

	/**
	 * remarkEdit and its watcher are wired once per inflated row in the constructor; getView
	 * assigns the other views afterwards.
	 */
	class ConfirmOrderViewHolder {
		TextView totalPriceText, stationText, totalCountText;
		ListViewForScrollView goodsList;
		EditText remarkEdit;
		int index = 0;
		String groupKey;

		public ConfirmOrderViewHolder(View convertView) {
			remarkEdit = (EditText) convertView.findViewById(R.id.newitem_confirm_remark);
			// Each holder's watcher records remark text into remarks under groupKey.
			remarkEdit.addTextChangedListener(new RemarkTextWatcher(this, ConfirmOrderAdapter.this));
		}
	}
}
