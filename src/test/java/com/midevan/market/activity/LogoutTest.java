/*
 * Logs a user in through Accounts before each test, then exits from the settings screen reached
 * through the user centre grid. It checks that the user is cleared from memory and preferences.
 * The home tabs are kept alive across the settings visit, and on resume they must show their
 * logged-out views. The second test logs out first and expects no exit button.
 */
package com.midevan.market.activity;

import android.view.View;
import android.widget.GridView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: log out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ShopTestBase {

    @Before
    public void loggedIn() throws Exception {
        // Logging out first drops any user left by an earlier test.
        Accounts.loggedOut();
        Accounts.loggedIn(server, "13800138000");
    }

    @Test
    public void exitInTheSettingsLogsOut() throws Exception {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        home.get().setCurrentTab(1);
        idle(50);
        final View cart = home.get().getFragment(1).getView();
        // While logged in, the cart fragment shows its empty state; the view is kept to check it
        // again after logout.
        waitUntil(() -> cart.findViewById(R.id.shoppingcart_isempty).isShown());
        home.get().setCurrentTab(2);
        idle(50);
        final View centre = home.get().getFragment(2).getView();
        waitUntil(() -> shows(centre, "陈小姐"));
        GridView grid = (GridView) centre.findViewById(R.id.usercenter_gv_table);
        // Grid position 4 opens the settings screen.
        grid.performItemClick(null, 4, 4);
        // Home is paused as it would be under the settings screen, so the later resume runs its
        // return path.
        home.pause();
        UsercenterSetActivity settings = next(home.get(), UsercenterSetActivity.class);
        tap(settings.findViewById(R.id.userset_btn_exit));
        assertTrue(settings.isFinishing());
        assertNull(BaseApplication.userData);
        assertNull(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "userinfo"));
        home.resume();
        idle(50);
        // On resume the user centre shows its login entry and hides the user name.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.usercentre_login).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.usercentre_tv_username).getVisibility());
        home.get().setCurrentTab(1);
        idle(50);
        idle(50);
        // The cart, revisited, now asks the user to log in.
        assertTrue(cart.findViewById(R.id.shoppingcart_needlogin).isShown());
        assertTrue(shows(cart, "去登录"));
    }

    @Test
    public void withNoUserTheSettingsHaveNoExit() throws Exception {
        Accounts.loggedOut();
        UsercenterSetActivity settings = Robolectric.buildActivity(UsercenterSetActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.userset_btn_exit).getVisibility());
    }
}
