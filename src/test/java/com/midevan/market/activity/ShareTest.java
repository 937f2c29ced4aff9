/*
 * Opens product 1's detail screen and works through the four share icons one at a time. For each
 * icon it opens the share dialog, taps the icon and checks what ShareSDK last received: the
 * platform name, the product title, the product page link and the first product image. The icon
 * ids and platform names are parallel arrays, so entry i of one must match entry i of the other.
 */
package com.midevan.market.activity;

import android.app.Dialog;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.view.order.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: sharing a product from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ShopTestBase {

    @Test
    public void eachOfTheFourPlatformsGetsTheProductsLinkTitleAndImage() throws Exception {
        // Product "1" supplies the title, page link and image that are checked below.
        ProductDetailActivity detail = ProductDetailTest.openProduct("1");
        int[] icons = {R.id.share_dialog_qq, R.id.share_dialog_qzone, R.id.share_dialog_wechat,
                R.id.share_dialog_wechat_moments};
        String[] platforms = {QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME};
        // The dialog is reopened on each pass because tapping an icon is expected to close it, as
        // the end of the loop checks.
        for (int i = 0; i < icons.length; i++) {
            tap(detail.findViewById(R.id.newproduct_detail_share));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
            dialog.findViewById(icons[i]).performClick();
            Platform.ShareParams shared = ShareSDK.getLastShareParams();
            assertEquals(platforms[i], ShareSDK.getLastSharePlatform());
            assertEquals("赣南脐橙 5斤装 果径75-80mm", shared.getTitle());
            // Index 1 is QZone, which carries the link in the title URL; the other three platforms
            // carry it in the plain URL.
            assertEquals("http://www.shop.example/m-team-view-1.html",
                    i == 1 ? shared.getTitleUrl() : shared.getUrl());
            assertEquals("http://www.shop.example/static/images/goods/1-1.jpg", shared.getImageUrl());
            idle(100);
            assertTrue(!dialog.isShowing());
        }
    }
}
