/*
 * Tests the user-centre tab (UserCenterFragment) hosted alone in a plain FragmentActivity. The
 * logged-in test logs in by SMS against the test server, waits for the balance to show, and checks
 * the name, the balance and the hidden login button. It then taps the avatar and each grid cell in
 * turn and checks which activity was started. The logged-out test clears the user data first. It
 * checks that the first three cells start nothing and show a dialog, and that the fifth cell still
 * opens settings.
 */
package com.midevan.market.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.UserCentreSupport;
import com.midevan.market.activity.FavoriteActivity;
import com.midevan.market.activity.RechargeCardActivity;
import com.midevan.market.activity.SelectAddActivity;
import com.midevan.market.activity.UserInfoActivity;
import com.midevan.market.activity.UsercenterSetActivity;
import com.midevan.market.activity.WebTalk99Activity;
import com.midevan.market.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the "个人" tab shows the server's user or the login button, and its grid opens the user's screens. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends ShopTestBase {

    /** The tab's fragment in a plain host: the home tab's pull-to-refresh animation never ends on the test clock. */
    public static ActivityController<FragmentActivity> host(UserCenterFragment tab) {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live host.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow() commits synchronously, so the fragment's views exist when host() returns; a
        // plain commit() would wait for the main looper to run.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    private static FragmentActivity openUserTab() {
        return host(new UserCenterFragment()).get();
    }

    private static void tapGrid(FragmentActivity host, int position) {
        GridView grid = (GridView) host.findViewById(R.id.usercenter_gv_table);
        // performItemClick needs the item's view, so it is built through the adapter with no view
        // to reuse; the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void loggedInShowsNameAndBalanceAndOpensTheGridScreens() throws Throwable {
        UserCentreSupport.loginBySms(server, "13800138000");
        final FragmentActivity host = openUserTab();
        // The assertions below read the name and balance, so the test waits until the balance view
        // is actually shown.
        waitUntil(() -> host.findViewById(R.id.userentre_tv_balance).isShown());
        View screen = host.getWindow().getDecorView();
        assertTrue(shows(screen, "陈小姐") && shows(screen, "¥ 200.00"));
        assertEquals(View.GONE, host.findViewById(R.id.usercentre_login).getVisibility());

        click(host.findViewById(R.id.usercentre_icon));
        assertEquals(UserInfoActivity.class.getName(), opened(host));
        // The array order follows the grid positions: index 0 is the first cell and index 4 the
        // fifth.
        Class<?>[] screens = {FavoriteActivity.class, SelectAddActivity.class, RechargeCardActivity.class,
                WebTalk99Activity.class, UsercenterSetActivity.class};
        for (int position = 0; position < screens.length; position++) {
            tapGrid(host, position);
            assertEquals(screens[position].getName(), opened(host));
        }
    }

    @Test
    public void loggedOutShowsTheLoginButtonAndTheGridAsksToLogIn() throws Throwable {
        // Clearing the stored user before the tab is created makes it open in its logged-out
        // state.
        BaseApplication.userData = null;
        FragmentActivity host = openUserTab();
        idle(100);
        assertTrue(host.findViewById(R.id.usercentre_login).isShown());
        assertFalse(host.findViewById(R.id.usercentre_tv_username).isShown());
        // Positions 0 to 2 are the favorites, address and recharge cells, going by the first
        // test's order; each must ask the user to log in instead of opening a screen.
        for (int position = 0; position < 3; position++) {
            tapGrid(host, position);
            // A null next-started intent means the tap started no activity.
            assertNull(shadowOf(host).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Dismissing the dialog matters: otherwise the next pass could see this same dialog
            // still showing and pass even if its own tap opened none.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Position 4 is settings, which opens without a login; position 3 is not tapped in this
        // test.
        tapGrid(host, 4);
        assertEquals(UsercenterSetActivity.class.getName(), opened(host));
    }
}
