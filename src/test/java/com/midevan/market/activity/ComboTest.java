/*
 * Drives the combo screen against the test server held by the base class. Setup fixes the site,
 * clears the new-products list and installs a user with uid 1001, then waits until the first combo
 * title is drawn. The tests tap the add button on the visible page and the tabs. They judge the
 * outcome by the latest toast and by the cart lines the server records for uid 1001. The buy limit
 * and the logged-out case must both leave that cart at its single entry, 10 mapped to 1.
 */
package com.midevan.market.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 42: the combo screen's year, season and month tabs and adding a combo to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ComboTest extends ShopTestBase {
    /**
     * open() waits until this title is on screen, so each test starts after the server's first
     * list has been drawn.
     */
    private static final String YEAR = "年度鲜果礼盒 全年12次配送";
    /**
     * Expected only after switching to tab position 2.
     */
    private static final String MONTH = "每月蔬菜月卡 4次配送";

    private ComboActivity combos;
    /**
     * The decor view, so text searches cover the whole window, pager pages included.
     */
    private View screen;

    @Before
    public void open() throws Exception {
        // These are static application fields shared by every test in the process, so they are set
        // afresh here; uid 1001 is also the key later passed to server.cartLines.
        BaseApplication.siteId = 1;
        BaseApplication.newProducts.clear();
        BaseApplication.userData = new Gson().fromJson("{\"uid\":\"1001\"}", UserBean.Data.class);
        // the first frame lays out the tab pages before the server's answer comes, as on a device
        org.robolectric.android.controller.ActivityController<ComboActivity> controller =
                Robolectric.buildActivity(ComboActivity.class).create().start().postCreate(null).visible();
        // Lets the pages' posted layout work run before resume starts anything further.
        idle(100);
        combos = controller.resume().get();
        screen = combos.getWindow().getDecorView();
        waitUntil(() -> shows(screen, YEAR));
    }

    @Test
    public void tabsListTheServersCombosAndOneGoesIntoTheCart() throws Exception {
        assertTrue(shows(screen, "套餐") && shows(screen, "年套餐") && shows(screen, "季套餐") && shows(screen, "月套餐"));
        // A tap on the add button of the page now on screen.
        addButton().performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one cart entry, 10 mapped to 1, after a single add.
        assertEquals(Collections.singletonMap(10, 1), server.cartLines("1001"));

        // Position 2 is expected to list the month combo, while position 1 has none and answers
        // with the empty-list toast instead.
        tab(2).performClick();
        waitUntil(() -> shows(screen, MONTH));
        tab(1).performClick();
        waitUntil(() -> "暂无套餐".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBuyLimitAndTheLoginGuardTheCart() throws Exception {
        // The first add succeeds; the limit check is on the second.
        addButton().performClick();
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // the year box may be bought once
        addButton().performClick();
        // The refusal is read right after the click, without waiting, so the limit toast appears
        // before any request returns.
        assertEquals("已超出限购数量", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to reach the server before the cart is checked unchanged.
        idle(300);
        assertEquals(Collections.singletonMap(10, 1), server.cartLines("1001"));

        // Clearing userData logs out locally; resetting the toasts makes sure the next check sees
        // a new toast, not the earlier limit message.
        BaseApplication.userData = null;
        ShadowToast.reset();
        addButton().performClick();
        idle(300);
        assertEquals("还未登录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonMap(10, 1), server.cartLines("1001"));
    }

    private View addButton() {
        // The pager may hold several pages built from one layout, each with an add button of the
        // same id, so a plain findViewById could return one that is off screen.
        ViewPager pager = (ViewPager) combos.findViewById(R.id.combo_viewpager);
        return findShown(pager, R.id.combo_add_shopcart_rl);
    }

    private View tab(int position) {
        // Returns the tab view at that index of the tab strip.
        return ((SmartTabLayout) combos.findViewById(R.id.combo_viewpagertab)).getTabAt(position);
    }

    /**
     * Depth-first search that returns the first view with the id whose whole ancestor chain is
     * shown. A hidden view ends the search of its subtree, so a match inside an off-screen page is
     * skipped, and null comes back when nothing matches.
     */
    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
