/*
 * Customises ShareSDK's authorisation page when it is created: it hides the ShareSDK logo,
 * restyles the title bar and replaces the default pop-up animation with a horizontal slide-in.
 */
package com.midevan.market.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

import com.midevan.market.R;
import com.midevan.market.utils.UIUtils;

public class ShareAuthorizePage extends AuthorizeAdapter {
    @Override
    public void onCreate() {
        hideShareSDKLogo();

        TitleLayout llTitle = getTitleLayout();
        llTitle.setBackgroundResource(R.color.top_bg);
        // The title bar gets a fixed height of 40 dp, converted to pixels.
        llTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(40)));
        llTitle.getTvTitle().setText(R.string.app_name);
        llTitle.getChildAt(1).setVisibility(View.GONE);

        disablePopUpAnimation();
        View body = (View) getBodyView().getParent();
        // The body starts one full width to the left (-1 relative to itself) and slides to 0 over
        // 300 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        body.setAnimation(animation);
    }


}
