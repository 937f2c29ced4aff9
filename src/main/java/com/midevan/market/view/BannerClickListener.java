/*
 * Opens a screen for the banner the user taps. It maps the pager's current item onto the banner
 * list and picks the target by the banner's type: type 3 opens a product detail page with the
 * product id, and type 4 opens a web page with the banner's url. It reads the banner list, pager
 * and context straight from the BannerView it holds.
 */
package com.midevan.market.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midevan.market.activity.ProductDetailActivity;
import com.midevan.market.activity.WebActivity;
import com.midevan.market.adapter.LoopBannerPagerAdapter;
import com.midevan.market.bean.NewHomeBean;
import com.midevan.market.config.AppConfig;

class BannerClickListener extends LoopBannerPagerAdapter {
    final BannerView banner;

    BannerClickListener(BannerView view, Context context) {
        super(context);
        this.banner = view;
    }

    @Override
    public void onClick(View view) {
        // The pager index can run past the list size so the banners loop; taking it modulo the
        // list size picks the real banner. For example, item 7 with 3 banners gives banner 1.
        NewHomeBean.BannerBean bannerBean = banner.banners.get(banner.viewPager.getCurrentItem()%banner.banners.size());
        Intent intent = new Intent();

       switch (bannerBean.type){
           case 3:
               intent.setClass(banner.context, ProductDetailActivity.class);
               intent.putExtra("productid", bannerBean.pid+"");
               break;
           case 4:
               intent.setClass(banner.context, WebActivity.class);
               intent.putExtra(AppConfig.activitiesUrlKey, bannerBean.url);
               break;
       }

       if(intent!=null){
           try {
               // A failed launch is caught and printed, so it does not end the click handling.
               banner.context.startActivity(intent);
           }catch (Exception e){
               e.printStackTrace();
           }
       }
    }

}
