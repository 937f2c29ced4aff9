/*
 * List adapter for search history: one row per stored string, plus a trailing row that shows the
 * second TextView instead of a history entry.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseListAdapter {
    private ArrayList<String> history;
    private Context context;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // Adds one extra row after the entries when history is non-empty: 3 entries give 4 rows,
        // and an empty or null list gives none.
        return (history==null || history.size() <= 0) ? 0 : history.size()+1;
    }

    public Object getItem(int position) {
        return (history==null) ? null : history.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder holder ;
        if (convertView == null) {
            holder = new TextViewHolder();
            convertView = View.inflate(context, R.layout.item_search_history, null);
            holder.first = (TextView) convertView.findViewById(R.id.item_search_history);
            holder.second = (TextView) convertView.findViewById(R.id.item_search_clear_history);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // The trailing row is the one at index history.size(); with 3 entries that is position 3.
        if (position == history.size()) {
            holder.second.setVisibility(View.VISIBLE);
        } else {
            holder.second.setVisibility(View.GONE);
            holder.first.setText(history.get(position));
        }
        return convertView;
    }

    /**
     * Stores the list as given, without calling notifyDataSetChanged.
     */
    public void setHistory(ArrayList<String> history) {
        this.history = history;
    }
}
