/*
 * Tests the chat screen WebTalk99Activity. The service button on a product detail opens it on the
 * chat page, with JavaScript enabled. A URL passed in the "talk_99_url" extra is loaded instead.
 * When a load fails, the screen loads the bundled error page.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the customer-service chat page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest extends ShopTestBase {

    @Test
    public void theServiceButtonOpensTheChatPage() throws Exception {
        ProductDetailActivity detail = ProductDetailTest.openProduct("1");
        tap(detail.findViewById(R.id.newproduct_detail_custom));
        WebTalk99Activity chat = next(detail, WebTalk99Activity.class);
        WebView page = (WebView) chat.findViewById(R.id.detail_web);
        // No URL extra is given here, so the screen falls back to this chat page.
        assertEquals("http://www.shop.example/talk.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aGivenUrlIsLoadedAndAFailedLoadShowsTheErrorPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebTalk99Activity.class);
        // The extra overrides the default chat URL.
        intent.putExtra("talk_99_url", "http://www.shop.example/m-active-1.html?app=1");
        WebTalk99Activity chat = Robolectric.buildActivity(WebTalk99Activity.class, intent).setup().get();
        WebView web = (WebView) chat.findViewById(R.id.detail_web);
        assertEquals("http://www.shop.example/m-active-1.html?app=1", shadowOf(web).getLastLoadedUrl());
        // The client's error callback is called by hand with ERROR_HOST_LOOKUP. The failing URL
        // differs from the one loaded, and the error page must be loaded all the same.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED",
                "http://www.shop.example/talk.html");
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
    }
}
