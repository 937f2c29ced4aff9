/*
 * Shows one site name in a city list row. The whole SitesBean arrives with each dispatch, and the
 * position picks the site from its sites list.
 */
package com.midevan.market.viewholder;

import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.ListItemHolder;
import com.midevan.market.bean.SitesBean;

import org.xutils.view.annotation.ViewInject;

public class SiteHolder extends ListItemHolder {

    private SitesBean sitesData;

    @ViewInject(R.id.citylist_site_item_tv_sitedes)
    private TextView siteView;

    @Override
    public void dispatch(int position, Object data) {
        sitesData = (SitesBean) data;
        // Each getter in the chain must return non-null, and the position must be below the number
        // of sites.
        siteView.setText(sitesData.getData().getSites().get(position).getSite_name());
    }
}
