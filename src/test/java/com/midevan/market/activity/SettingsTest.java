/*
 * Opens UsercenterSetActivity with no user logged in and checks its title and version text, and
 * that the exit button is hidden. It checks the push switch: its dot slides on and keeps its
 * place. Turning the switch off must disable PushAgent and store push_enable false. A
 * SplashActivity launch must then apply the stored value again after push is re-enabled by hand.
 * Turning the switch back on stores true. Clearing the cache toasts, and changing the avatar asks
 * the user to log in.
 */
package com.midevan.market.activity;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 38: the settings screen: push switch, clear cache, version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ShopTestBase {

    @Test
    public void pushSwitchIsKeptAndAppliedAtLaunchAndCacheClears() throws Exception {
        BaseApplication.userData = null;
        UsercenterSetActivity settings = Robolectric.buildActivity(UsercenterSetActivity.class).setup().get();
        idle(100);
        View screen = settings.getWindow().getDecorView();
        assertTrue(shows(screen, "设置"));
        assertTrue(shows(screen, "4.0.2"));
        // With no user, the exit button is gone.
        assertEquals(View.GONE, settings.findViewById(R.id.userset_btn_exit).getVisibility());

        // push starts on: the dot slides right and stays there through a later layout pass
        View dot = settings.findViewById(R.id.switch_view_dot);
        // A 600 ms wait lets the dot finish sliding before its position is read.
        idle(600);
        int on = dot.getLeft();
        assertTrue(on > settings.findViewById(R.id.switch_view_bg).getLeft());
        // A forced layout pass must not move the dot back to its starting place.
        dot.requestLayout();
        idle(100);
        assertEquals(on, dot.getLeft());

        PushAgent push = PushAgent.getInstance(settings);
        click(settings.findViewById(R.id.userset_switch));
        assertFalse(push.isEnabled());
        // The default of true means this passes only if false was actually written.
        assertFalse(PreferenceUtils.getBoolean(settings, "push_enable", true));
        // Push is re-enabled directly, so the splash launch below has to turn it off again from
        // the stored false.
        push.enable();
        PreferenceUtils.setInt(settings, "version_code", 126);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(push.isEnabled());

        UsercenterSetActivity again = Robolectric.buildActivity(UsercenterSetActivity.class).setup().get();
        idle(100);
        click(again.findViewById(R.id.userset_switch));
        assertTrue(push.isEnabled());
        // The default of false means this passes only if true was written by the switch.
        assertTrue(PreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "push_enable", false));

        click(again.findViewById(R.id.userset_clear_cache_rl));
        assertEquals("清除缓存成功", toast());
        click(again.findViewById(R.id.userset_changehead)); // a new avatar needs a logged-in user
        assertEquals("还未登录哦", toast());
    }
}
