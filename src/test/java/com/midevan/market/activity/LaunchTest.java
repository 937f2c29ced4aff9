/*
 * Covers launch routing through SplashActivity, with preferences set beforehand. With none, the
 * three-page guide shows, and its last page reveals the enter button. With isfirst false and
 * version_code 126, the splash shows and finishes by itself into IndexActivity. With an older
 * stored version, 125, the guide returns, and the stored site, user info and application statics
 * are cleared while the version is updated to 126. The last test checks home's tab labels and that
 * leaving needs two back presses.
 */
package com.midevan.market.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: launch, the first-run guide, the delayed splash of later launches, and leaving home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ShopTestBase {

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageEntersHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View enter = splash.findViewById(R.id.splash_btn_to_Home);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.fragment_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The enter button shows only on page index 2 and hides again when moving back.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        settle(pager);
        idle(100);
        // With the pager settled on index 2, only pages 1 and 2 are kept as children.
        assertEquals(2, pager.getChildCount()); // the page left behind goes
        enter.performClick();
        // Entering finishes the splash and starts home.
        assertTrue(splash.isFinishing());
        assertEquals(IndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheSplashThenHome() throws Exception {
        // Stored version equal to the one written on upgrade, and not a first run.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "version_code", 126);
        PreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "isfirst", false);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
        // The splash does not finish at once, only after a delay.
        assertFalse(splash.isFinishing());
        waitUntil(() -> splash.isFinishing());
        assertEquals(IndexActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionShowsTheGuideAgainAndForgetsTheUserAndTheSite() throws Exception {
        // An older stored version counts as an upgrade and resets what the earlier run saved.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "version_code", 125);
        PreferenceUtils.setBoolean(RuntimeEnvironment.getApplication(), "isfirst", false);
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        PreferenceUtils.setString(RuntimeEnvironment.getApplication(), "userinfo", "{\"uid\":\"1001\"}");
        BaseApplication.siteId = 1;
        BaseApplication.userData = new UserBean().new Data();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(3, ((ViewPager) splash.findViewById(R.id.fragment_viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, splash.findViewById(R.id.splash).getVisibility());
        // site_id is rewritten as -1 rather than removed, since a removed key would read back as
        // the default 0.
        assertEquals(-1, PreferenceUtils.getInt(splash, "site_id", 0));
        assertNull(PreferenceUtils.getString(splash, "userinfo"));
        assertTrue(BaseApplication.siteId == -1 && BaseApplication.userData == null);
        // The current version, 126, is stored so the next launch takes the splash path.
        assertEquals(126, PreferenceUtils.getInt(splash, "version_code", -1));
    }

    @Test
    public void homeHasThreeTabsAndBackTwiceLeaves() throws Exception {
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View screen = index.getWindow().getDecorView();
        assertTrue(shows(screen, "首页") && shows(screen, "购物车") && shows(screen, "个人"));
        // The same key-down event is sent twice: the first press keeps home open, and the second,
        // right after, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        index.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(index.isFinishing());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(index.isFinishing());
    }
}
