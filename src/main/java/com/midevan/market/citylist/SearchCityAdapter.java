/*
 * Backs a list of Contacts search results, one row per entry, each showing the entry's area text.
 * getCount, getItem and getView all read the current list. updateContacts swaps in a whole new
 * list, so results are replaced rather than edited in place.
 */
package com.midevan.market.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midevan.market.R;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {
    private List<Contacts> contacts;
    private Context context;

    public SearchCityAdapter(List<Contacts> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the attached list asks getCount
     * and getView again and redraws every row from the new entries.
     */
    public void updateContacts(List<Contacts> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCityViewHolder holder;
        // Rows are recycled. The holder keeps the area TextView, so findViewById runs only once
        // per inflated row rather than on each scroll.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_search_list_item, null);
            holder = new SearchCityViewHolder();
            holder.areaView = (TextView) convertView.findViewById(R.id.area);
            convertView.setTag(holder);
        } else {
            holder = (SearchCityViewHolder) convertView.getTag();
        }

        Contacts contact = this.contacts.get(position);

        holder.areaView.setText(contact.getArea());

        return convertView;
    }

    class SearchCityViewHolder {
        private TextView areaView;
        private TextView countView;
    }
}
