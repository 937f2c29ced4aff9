/*
 * Robolectric tests for promotion pages reached from two places. The first sets site 1, waits for
 * the home banner pager on IndexActivity to fill, moves one page on and clicks it. It then checks
 * the WebActivity that opens: its URL, user agent and JavaScript setting, and the script it loads
 * once the page finishes. The other two build ActivitiesActivity directly. For site 1 they expect
 * one row that opens the same page; for site 2 they expect an empty list and a toast.
 */
package com.midevan.market.activity;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: promotion pages, from a home banner of type 4 and from the activity list. */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest extends ShopTestBase {
    /**
     * Both entry points are expected to load this one URL, so the banner test and the list test
     * assert against the same constant.
     */
    private static final String PAGE = "http://www.shop.example/m-active-1.html?app=1";

    @Test
    public void webBannerOpensItsPageAsTheApp() throws Exception {
        // The site is stored in preferences and also in the static field before the activity is
        // built, because setup() runs onCreate at once.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        BaseApplication.siteId = 1;
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final ViewPager banners = (ViewPager) index.findViewById(R.id.home_viewPager);
        // The banner adapter fills later, so clicking any earlier would find no page to move to.
        waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0);
        // the site's second banner is the web page (type 4)
        banners.setCurrentItem(banners.getCurrentItem() + 1);
        // The click goes to the pager itself, not to a child page view, after the current item has
        // been moved.
        banners.performClick();

        // next(...) is given the index screen and the expected class, and the test inspects the
        // WebActivity it returns.
        WebActivity web = next(index, WebActivity.class);
        WebView page = (WebView) web.findViewById(R.id.detail_web);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The user agent must carry the marker as a substring; what else the string holds is not
        // checked.
        assertTrue(page.getSettings().getUserAgentString().contains("android_app"));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // a page of the app (app=1) gets its own header hidden when it has loaded
        shadow.getWebViewClient().onPageFinished(page, PAGE);
        // After the finish callback the last loaded URL is no longer PAGE but a javascript: URL
        // naming headNav, so the script was injected through loadUrl.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:") && shadow.getLastLoadedUrl().contains("headNav"));
    }

    @Test
    public void activityListShowsTheSitesActivitiesAndOpensOne() throws Exception {
        // Only the static field is set here; unlike the banner test, the preference is left as it
        // is.
        BaseApplication.siteId = 1;
        ActivitiesActivity activities = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        final ListView list = (ListView) activities.findViewById(R.id.activites_lv_list);
        // Site 1 is expected to have exactly one activity, so the wait holds only at a count of 1.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(shows(activities.getWindow().getDecorView(), "活动专区"));
        // performItemClick(0) on the shadow runs the list's item listener for the first row.
        shadowOf(list).performItemClick(0);
        WebActivity web = next(activities, WebActivity.class);
        assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.detail_web)).getLastLoadedUrl());
    }

    @Test
    public void aSiteWithoutActivitiesShowsTheServersWord() throws Exception {
        // For site 2 the list is expected to stay empty, and the toast text checked below is what
        // the screen shows in that case.
        BaseApplication.siteId = 2;
        ActivitiesActivity activities = Robolectric.buildActivity(ActivitiesActivity.class).setup().get();
        waitUntil(() -> "暂无活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) activities.findViewById(R.id.activites_lv_list)).getAdapter().getCount());
    }
}
