/*
 * Pager adapter for the banner holder that also handles clicks on the pager: it maps the current
 * page back to a banner by modulo the list size and opens a screen chosen by the banner's type.
 * Types 0 and 3 open the product detail screen with the product id as a string extra, and type 4
 * opens the web screen with the banner url. Any other type leaves the Intent without a target
 * class.
 */
package com.midevan.market.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.activity.WebActivity;
import com.midevan.market.adapter.LoopBannerPagerAdapter;
import com.midevan.market.bean.BannerBean;
import com.midevan.market.config.AppConfig;

class BannerClickListener extends LoopBannerPagerAdapter {
    final AutoScrollBannerHolder owner;
    BannerClickListener(AutoScrollBannerHolder owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Example: 4 banners and current page 80000001 give 80000001 % 4 = 1, the second banner.
        BannerBean banner = owner.item.get(owner.viewPager.getCurrentItem() % owner.item.size());
        Intent intent = new Intent();
        switch (banner.type) {
            // Product.
            case 0:

                intent.setClass(owner.context, ProductDetailActivity.class);
                intent.putExtra("productid", ""+banner.pid);
                break;
            // Directed to a web page.
            case 4:
                intent.setClass(owner.context, WebActivity.class);
                intent.putExtra(AppConfig.activitiesUrlKey, banner.url);
                break;
            case 3:

                intent.setClass(owner.context, ProductDetailActivity.class);
                intent.putExtra("productid", ""+banner.pid);
                break;
        }
        // Any exception thrown by startActivity is printed and swallowed, and the click then does
        // nothing.
        try {
            if (intent != null) {
                owner.context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
