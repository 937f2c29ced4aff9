/*
 * Binds a list of address records to rows of item_address, showing each address, name and phone.
 * The default address gets a ticked checkbox and orange text; all others are grey. Subclasses
 * supply the three abstract callbacks. Each bind attaches fresh AddressClickListener,
 * AddressDeleteListener and AddressDefaultListener objects, which route taps back to those
 * callbacks with the row's record, its address_id, or its position. setAddress only swaps the list
 * reference and does not notify the view itself.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;
import com.midevan.market.bean.AddressBean;
import com.midevan.market.utils.UIUtils;

import java.util.ArrayList;

public abstract class AddressAdapter extends BaseListAdapter {
	/**
	 * Public, so it can also be assigned directly; null is treated as an empty list.
	 */
	public ArrayList<AddressBean.Data> addresses;
	private int screenWidth = UIUtils.getWidth();
	private Context context;

	public AddressAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null and empty lists both report zero rows.
		return addresses == null || addresses.size() == 0 ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * Receives the address_id of the row whose delete icon was tapped.
	 */
	public abstract void onDeleteAddress(int addressId);

	/**
	 * Receives the whole record of the row whose item view was tapped.
	 */
	public abstract void onAddressClick(AddressBean.Data address);

	/**
	 * Receives the position of the row whose container was tapped.
	 */
	public abstract void onSetDefault(int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (addresses == null) {
			return null;
		}

		final AddressBean.Data data = addresses.get(position);
		AddressViewHolder holder;

		// A newly inflated row looks its views up once and caches them in a holder stored as the
		// view tag; recycled rows read the holder back from the tag.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = View.inflate(context, R.layout.item_address, null);
			holder.address = (TextView) convertView.findViewById(R.id.adress_tv_add);
			holder.name = (TextView) convertView.findViewById(R.id.address_tv_name);
			holder.phone = (TextView) convertView.findViewById(R.id.address_tv_tel);
			holder.selectedBox = (CheckBox) convertView.findViewById(R.id.address_cb_selected);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.address_iv_edit);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.item_adress_delete);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.address_add_container);
			holder.itemView = convertView.findViewById(R.id.address_view);

			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		// Listeners are recreated on every bind so that a recycled row never keeps the record or
		// position of the row it showed before.
		holder.itemView.setOnClickListener(new AddressClickListener(this, data));
		holder.deleteIcon.setOnClickListener(new AddressDeleteListener(this, data));
		holder.container.setOnClickListener(new AddressDefaultListener(this, position));
		holder.selectedBox.setChecked(data.is_default == 1);
		// The four parts are joined with no separator between them.
		holder.address.setText(data.province + data.city + data.county + data.address);
		holder.name.setText(data.realname);
		// Appending an empty string hands setText a String whatever type phone has.
		holder.phone.setText(data.phone + "");

		// Both branches set the colour because a recycled row would otherwise keep the colour of
		// its previous record.
		if (data.is_default == 1) {
			holder.address.setTextColor(context.getResources().getColor(R.color.price_orange));
			holder.name.setTextColor(context.getResources().getColor(R.color.price_orange));
			holder.phone.setTextColor(context.getResources().getColor(R.color.price_orange));
		} else {
			holder.address.setTextColor(context.getResources().getColor(R.color.deep_gray));
			holder.name.setTextColor(context.getResources().getColor(R.color.deep_gray));
			holder.phone.setTextColor(context.getResources().getColor(R.color.deep_gray));
		}

		return convertView;
	}

	/**
	 * A null bean clears the list; otherwise the bean's own data list is referenced, not copied.
	 */
	public void setAddress(AddressBean address) {
		if (address == null) {
			this.addresses = null;
		} else {
			this.addresses = address.data;
		}
	}

	class AddressViewHolder {
		TextView address, name, phone;
		CheckBox selectedBox;
		ImageView editIcon, deleteIcon;
		RelativeLayout container;
		FrameLayout extraLayout;
		View itemView;
	}
}
