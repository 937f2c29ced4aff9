/*
 * Checks that the refresh action WeChat broadcasts reaches a receiver the app declares, and that
 * handling it registers the configured WeChat app id through WXAPIFactory, whose test switches set
 * whether WeChat counts as installed and report the id registered last.
 */
package com.midevan.market.Receiver;

import android.app.Application;
import android.content.Intent;

import com.midevan.market.config.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's refresh broadcast reaches the app's receiver, which registers the app with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {
    private static final String REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the sender stands for WeChat, which holds the permission the receiver asks of it
        shadowOf(app).grantPermissions("com.tencent.mm.plugin.permission.SEND");
        // Fails before any broadcast is sent if no receiver in the manifest filters on this exact
        // action.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(REFRESH)));

        WXAPIFactory.setTestWXAppInstalled(true);
        try {
            app.sendBroadcast(new Intent(REFRESH));
            // The broadcast is delivered on the paused main looper, so idling it runs the receiver
            // before the registered id is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(AppConfig.wechatAppId, WXAPIFactory.getRegisteredAppId());
        } finally {
            // Reset in finally so a failed assertion does not leave WeChat marked installed in the
            // static factory for later tests in the same JVM.
            WXAPIFactory.setTestWXAppInstalled(false);
        }
    }
}
