/*
 * Feeds a list of city name strings to a list view, one text row per entry. Recycled rows keep a
 * ViewHolder in their tag, so findViewById runs only when a row is first inflated.
 */
package com.midevan.market.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midevan.market.R;

import java.util.ArrayList;
import java.util.List;

public final class CityListAdapter extends BaseAdapter{

	private List<String> items = new ArrayList<String>();
	
	private Context context;
	public CityListAdapter(Context context,List<String> items){
		// The caller's list object is kept as is, not copied, so later edits to it appear at the
		// next redraw.
		this.items = items;
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}
	private final class ViewHolder{
		TextView cityText;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.city_hot_item_layout, null);
			convertView.setTag(holder);
			holder.cityText = (TextView) convertView.findViewById(R.id.city_hot_text);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cityText.setText(items.get(position));
		return convertView;
	}
	/**
	 * Swaps the backing list; this method does not itself tell attached views to refresh.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}

}
