/*
 * Grid adapter for the user-center menu, where each cell shows the title and icon at the same
 * index of two parallel arrays. The row count comes from titles, so both arrays must keep the same
 * length and order, or getView reads past icons or pairs the wrong icon. Cells are recycled
 * through a holder stored as the view tag.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;

public class UserCenterAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Favourites, addresses, recharge, customer service and settings, matched to icons by
	 * position.
	 */
	private String[] titles = { "喜欢", "地址", "充值", "客服", "设置" };
	private int[] icons = { R.drawable.icon_fav, R.drawable.icon_address,
			R.drawable.icon_recharge, R.drawable.icon_servers,
			R.drawable.icon_set, };

	public UserCenterAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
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
		UserCenterViewHolder holder;
		if (convertView == null) {
			holder = new UserCenterViewHolder();
			convertView = View.inflate(context,
					R.layout.item_usercenter_gridview, null);
			convertView.setTag(holder);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.item_usercenter_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_usercenter_tv);
		} else {
			holder = (UserCenterViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.title.setText(titles[position]);
		return convertView;
	}

	class UserCenterViewHolder {
		public ImageView icon;
		public TextView title;
	}

}
