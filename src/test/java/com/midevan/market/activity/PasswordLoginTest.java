/*
 * Robolectric tests log in by password through Login_RegisterActivity against the test server.
 * Accounts registers the user and seeds a cart line on the server. The tests start from the user
 * centre tab, the cart tab, or the login activity alone. Robolectric does not launch started
 * activities, so the started intent is handed to a login activity built by the test. A successful
 * login must store the user in BaseApplication and in preferences, and finish with RESULT_OK. The
 * paused home screen must then show the user once resumed. A password of the wrong length is
 * refused before any request, while a server refusal shows the server's message and relabels the
 * button.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: log in with password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends ShopTestBase {

    /**
     * Each test starts logged out, whatever an earlier test left behind.
     */
    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    @Test
    public void passwordLoginFromTheUserCentre() throws Exception {
        String uid = Accounts.register(server, "13700137000", "secret12");
        Accounts.post("api-user-Cartadd.php", "uid", uid, "pid", "3", "num", "2");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        home.get().setCurrentTab(2);
        idle(100);
        final View centre = home.get().getFragment(2).getView();
        tap(centre.findViewById(R.id.usercentre_login));
        // The centre starts the login for a result. Its intent is taken from the shadow and used
        // to build the login activity.
        Intent intent = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        home.pause();
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13700137000");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("secret12");
        login.findViewById(R.id.login_btn_login).performClick();
        // The login activity finishing marks success.
        waitUntil(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(uid, BaseApplication.userData.uid);
        assertTrue(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "userinfo").contains(uid));
        assertEquals(Integer.valueOf(3), BaseApplication.newProducts.firstKey());
        home.resume();
        waitUntil(() -> shows(centre, "用户7000"));
        assertEquals(View.GONE, centre.findViewById(R.id.usercentre_login).getVisibility());
    }

    @Test
    public void aPasswordOfTheWrongLengthIsNotSentAndAWrongOneShowsTheServersError() throws Exception {
        Accounts.register(server, "13700137000", "secret12");
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        Button button = (Button) login.findViewById(R.id.login_btn_login);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13700137000");
        // Lengths 5 and 19 are refused locally. The toast appears at once, and the button keeps
        // its label because no request was sent.
        for (String tooShortOrLong : new String[]{"12345", "1234567890123456789"}) {
            ((EditText) login.findViewById(R.id.login_et_password)).setText(tooShortOrLong);
            button.performClick();
            assertEquals("请正确输入用户名或密码", ShadowToast.getTextOfLatestToast());
            assertEquals("登录", button.getText().toString());
        }
        ((EditText) login.findViewById(R.id.login_et_password)).setText("secret13");
        button.performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the button reads "重试", the activity stays open and no user is
        // stored.
        assertEquals("重试", button.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.userData);
    }

    @Test
    public void thePromptAndTheCartOpenTheLoginAfterWhichTheCartShowsTheUsersLines() throws Exception {
        String uid = Accounts.register(server, "13700137000", "secret12");
        Accounts.post("api-user-Cartadd.php", "uid", uid, "pid", "3", "num", "2");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        home.get().setCurrentTab(2);
        idle(50);
        ((GridView) home.get().getFragment(2).getView().findViewById(R.id.usercenter_gv_table)).performItemClick(null, 0, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's right button closes it and starts the login. next() takes that started
        // login, which is not used further.
        prompt.findViewById(R.id.login_common_dialog_btn_right).performClick();
        idle(50);
        assertFalse(prompt.isShowing());
        next(home.get(), Login_RegisterActivity.class);
        home.get().setCurrentTab(1);
        idle(50);
        final View cart = home.get().getFragment(1).getView();
        // Logged out, the cart tab shows its needs-login view.
        assertTrue(cart.findViewById(R.id.shoppingcart_needlogin).isShown());
        tap(cart.findViewById(R.id.shoppingcart_login));
        home.pause();
        // The cart's login button starts a second login, which the test completes.
        final Login_RegisterActivity login = next(home.get(), Login_RegisterActivity.class);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13700137000");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("secret12");
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(() -> login.isFinishing());
        home.resume();
        waitUntil(() -> shows(cart, "智利车厘子 JJ级 1斤装"));
        assertFalse(cart.findViewById(R.id.shoppingcart_needlogin).isShown());
    }
}
