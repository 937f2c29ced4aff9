/*
 * Shows the sites held in a SitesBean as citylist_site_item rows, each bound by a SiteHolder. When
 * a row is first inflated, xUtils injection fills the holder's views. Every bind passes the
 * position and the whole bean to the holder's dispatch, which picks out the row's data.
 */
package com.midevan.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.midevan.market.R;
import com.midevan.market.base.BaseListAdapter;
import com.midevan.market.bean.SitesBean;
import com.midevan.market.viewholder.SiteHolder;

import org.xutils.x;

public class CitySiteAdapter extends BaseListAdapter {
    private Context context;
    private SitesBean sites;

    public CitySiteAdapter(Context context, SitesBean sites) {
        this.sites = sites;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null bean gives zero rows; otherwise the count is read from the bean's nested site
        // list.
        return sites == null ? 0 : sites.getData().getSites().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteHolder holder;
        if (convertView == null) {
            holder = new SiteHolder();
            convertView = View.inflate(context, R.layout.citylist_site_item, null);
            // xUtils fills the holder's annotated view fields from the newly inflated row.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SiteHolder) convertView.getTag();
        }

        holder.dispatch(position, sites);

        return convertView;
    }

    /**
     * Replaces the bean without notifying the list, so a redraw has to be requested separately.
     */
    public void setSites(SitesBean sites) {
        this.sites = sites;
    }
}
