/*
 * Drives the SMS-code login overlay of Login_RegisterActivity against the test server. It covers a
 * full login with the code the server issued, the phone-number check, the resend countdown, the
 * length check on the code and the reply to a wrong code. It also covers leaving the overlay by
 * back or by the register button. Every test starts logged out, so BaseApplication.userData must
 * stay null until a login succeeds.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: log in by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends ShopTestBase {

    @Before
    public void loggedOut() {
        // Runs before each test so that no user from an earlier test is left in place.
        Accounts.loggedOut();
    }

    @Test
    public void smsLoginWithTheCodeTheServerMade() throws Exception {
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        tap(login.findViewById(R.id.login_login_by_sms));
        // The overlay opens from a tap, and the short idle lets it appear before its fields are
        // used.
        idle(50);
        ((EditText) login.findViewById(R.id.login_by_sms_tv_phone)).setText("13800138000");
        final TextView getCode = (TextView) login.findViewById(R.id.login_by_sms_tv_getcode);
        getCode.performClick();
        // Waiting for the resend label means the request went out, so the server has made a code
        // for this number before it is read back.
        waitUntil(() -> getCode.getText().toString().endsWith("重新获取"));
        ((EditText) login.findViewById(R.id.login_by_sms_inputcode))
                .setText(server.smsCode("13800138000", "android_login_sms"));
        login.findViewById(R.id.login_by_sms_btn).performClick();
        // A successful login finishes the activity with RESULT_OK and stores the user, whose uid
        // the server gives as "1001".
        waitUntil(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1001", BaseApplication.userData.uid);
    }

    @Test
    public void thePhoneCheckTheCountdownAndAWrongCode() throws Exception {
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        tap(login.findViewById(R.id.login_login_by_sms));
        idle(50);
        EditText phone = (EditText) login.findViewById(R.id.login_by_sms_tv_phone);
        final TextView getCode = (TextView) login.findViewById(R.id.login_by_sms_tv_getcode);
        getCode.performClick();
        // With the phone field still empty, only a toast appears.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("15412345678");
        getCode.performClick();
        phone.setText("13311112222");
        getCode.performClick();
        waitUntil(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        // The first number left no code on the server, while the second ended in the failure toast
        // that was waited for above.
        assertNull(server.smsCode("15412345678", "android_login_sms"));
        phone.setText("13800138000");
        getCode.performClick();
        waitUntil(() -> !getCode.isClickable());
        // The countdown starts at 60, and the button stays unclickable while it runs.
        assertEquals("60重新获取", getCode.getText().toString());
        // Advancing the main looper past 60 seconds ends the countdown, which restores the plain
        // label and the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // Builds a code that differs from the real one: parse the six digits, add one, wrap at a
        // million, then pad back to six digits. For example, "123456" becomes "123457" and
        // "999999" becomes "000000".
        String wrong = String.format("%06d", (Integer.parseInt(server.smsCode("13800138000", "android_login_sms")) + 1) % 1000000);
        EditText code = (EditText) login.findViewById(R.id.login_by_sms_inputcode);
        View loginButton = login.findViewById(R.id.login_by_sms_btn);
        // Five digits keep the login button disabled; the sixth digit enables it.
        code.setText(wrong.substring(1));
        assertFalse(loginButton.isClickable());
        code.setText(wrong);
        assertTrue(loginButton.isClickable());
        loginButton.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong-code toast the loading dialog is gone, the button shows its normal text
        // again and no user is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录", ((TextView) loginButton).getText().toString());
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.userData);
    }

    @Test
    public void backReturnsToThePasswordScreenAndRegisterLeavesTheOverlay() throws Exception {
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        final View overlay = login.findViewById(R.id.login_register_login_by_sms_container);
        tap(login.findViewById(R.id.login_login_by_sms));
        idle(50);
        assertTrue(login.findViewById(R.id.login_by_sms_btn).isShown());
        // Back on the SMS overlay hides it and returns to the password form instead of finishing
        // the activity.
        login.onBackPressed();
        waitUntil(() -> overlay.getVisibility() == View.GONE);
        assertTrue(login.findViewById(R.id.login_et_password).isShown());
        assertFalse(login.isFinishing());
        tap(login.findViewById(R.id.login_login_by_sms));
        idle(50);
        // The register button also hides the overlay, then shows the register form.
        login.findViewById(R.id.login_by_system_btn_tores).performClick();
        idle(50);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(login.findViewById(R.id.register_btn_submit).isShown());
    }
}
