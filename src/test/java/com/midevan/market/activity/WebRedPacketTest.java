/*
 * Opens WebRedPacketActivity with AppConfig.redPacketUrl pointed at a test page. It checks the
 * page load, the loading dialog that closes when the page finishes, and the JavaScript object
 * registered as "android". That object's getUid returns the stored user's uid, or null together
 * with a login toast and a new dialog when nobody is logged in. A second screen loads the same
 * page without the query string, to show that the dialog closes there too.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet page and its JavaScript bridge, pointed at the stand-in server's page. */
@RunWith(RobolectricTestRunner.class)
public class WebRedPacketTest extends ShopTestBase {
    private static final String PAGE = "http://www.shop.example/test/red.html?app=1";

    @Test
    public void pageLoadsWithItsBridgeWhichGivesTheUserOrAsksForLogin() throws Exception {
        // Set before the activity is built, because the loaded URL is expected to come from
        // AppConfig.
        AppConfig.redPacketUrl = PAGE;
        // A user that has only a uid is enough for the bridge.
        BaseApplication.userData = new Gson().fromJson("{\"uid\":\"1001\"}", UserBean.Data.class);
        WebRedPacketActivity redPacket = Robolectric.buildActivity(WebRedPacketActivity.class).setup().get();
        assertTrue(shows(redPacket.getWindow().getDecorView(), "我的红包"));
        WebView page = (WebView) redPacket.findViewById(R.id.red_packet_wb);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The end of the page load is delivered by calling the client's onPageFinished directly.
        shadow.getWebViewClient().onPageFinished(page, PAGE);
        assertFalse(loading.isShowing());

        WebRedPacketActivity.RedPacketJsFunction bridge =
                (WebRedPacketActivity.RedPacketJsFunction) shadow.getJavascriptInterface("android");
        assertEquals("1001", bridge.getUid());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no user, getUid returns null, shows a toast and opens another dialog rather than
        // reusing the loading one.
        BaseApplication.userData = null;
        assertNull(bridge.getUid());
        assertEquals("请先登陆哦", ShadowToast.getTextOfLatestToast());
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Without the app=1 query, the loading dialog still closes when the page finishes.
        AppConfig.redPacketUrl = "http://www.shop.example/test/red.html";
        WebRedPacketActivity plain = Robolectric.buildActivity(WebRedPacketActivity.class).setup().get();
        WebView plainPage = (WebView) plain.findViewById(R.id.red_packet_wb);
        shadowOf(plainPage).getWebViewClient().onPageFinished(plainPage, AppConfig.redPacketUrl);
        assertFalse(plain.loadingDialog.isShowing());
    }
}
