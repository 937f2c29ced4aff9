/*
 * Adapter for a single cart site row that contains a checkbox and a nested product list view.
 * getCount is fixed at 1. getView inflates the row once, then on every call attaches a new
 * SiteCheckedListener. That listener sets the selected flag on every product in the list passed to
 * the constructor.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.view.ListViewForScrollView;

import java.util.List;

public class ShoppingCartSiteAdapter extends BaseListAdapter {

	private Context context;
	List<NewProductBean> products;
	/**
	 * Kept as a field but reassigned from the row tag on each getView call.
	 */
	SiteViewHolder holder = null;

	public ShoppingCartSiteAdapter(Context context,List<NewProductBean> products) {
		super();
		this.context = context;
		this.products=products;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new SiteViewHolder();
			convertView = View.inflate(context, R.layout.item_shoppingcart,
					null);
			convertView.setTag(holder);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.shoppingcart_item_site);
			holder.productList=(ListViewForScrollView) convertView.findViewById(R.id.shoppingcart_item_productList);
		}

		// Read from the tag in both paths, including right after a fresh inflate has stored it.
		holder = (SiteViewHolder) convertView.getTag();
		holder.checkBox.setOnCheckedChangeListener(new SiteCheckedListener(this));
		
		return convertView;
	}
	
	
	
	class SiteViewHolder extends ListItemHolder {

		public CheckBox checkBox;
		public TextView nameView;
		public ListViewForScrollView productList;

		@Override
		public void dispatch(int eventType, Object eventObject) {

		}

	}
	
}
