/*
 * Shows a list of activity banners from an ActivitiesBean, one row per entry in its data list,
 * with each row loading that entry's img URL through the shared ImageLoader using the common
 * display options and loading listener. getCount and getItem treat a null bean or null data as
 * empty. In that case getView falls back to a plain no-data TextView. setActivities only swaps the
 * bean and does not notify the list itself.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;
import com.midevan.market.bean.ActivitiesBean;
import com.midevan.market.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActivitiesAdapter extends BaseListAdapter {

	private ActivitiesBean activities;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener listener;

	public ActivitiesAdapter(Context context, ActivitiesBean activities) {
		super();
		this.activities = activities;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		options = ImageLoaderUtils.getCommonOptions();
		listener = ImageLoaderUtils.getImageLoadingListener();
	}

	@Override
	public int getCount() {
		return (activities != null && activities.data != null) ? activities.data
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (activities != null && activities.data != null) ? activities.data
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (activities != null && activities.data != null) {
			ViewHolder holder = null;
			// A row is inflated and its ImageView cached in a ViewHolder tag only when there is no
			// recycled view; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_activites, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_activites_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image is loaded again on every bind, so a recycled row shows the picture for the
			// current position rather than the previous one.
			imageLoader.displayImage(activities.data.get(position).img,
					holder.image, options, listener);

		} else {
			// Reached only when the bean or its data is null; getCount is 0 then, so the list does
			// not normally request this view.
			TextView tv = new TextView(context);
			convertView = tv;
			tv.setText(R.string.nodata);
		}

		return convertView;
	}

	public void setActivities(ActivitiesBean activities) {
		this.activities = activities;
	}

	class ViewHolder {
		public ImageView image;
	}

}
