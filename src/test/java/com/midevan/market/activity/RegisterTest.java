/*
 * Drives the register form of Login_RegisterActivity. The register button switches the form in, a
 * code is requested for a phone, and the code is read back from the server with server.smsCode
 * under the scene "adroid_reg" before submitting. A successful registration finishes the screen
 * with RESULT_OK and puts the server's uid for that phone into BaseApplication.userData. The
 * second test goes through the phone checks, a phone the server refuses a code for and a wrong
 * code. None of these may create a user or log anyone in.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ShopTestBase {

    /**
     * Accounts.loggedOut runs before each test, so a user left from another test cannot break the
     * assertNull on userData.
     */
    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    @Test
    public void registeringAsksForThePasswordThenCreatesTheUserAndLogsIn() throws Exception {
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        login.findViewById(R.id.login_btn_register).performClick();
        // A short idle lets the switch from the login form to the register form settle before its
        // fields are used.
        idle(50);
        ((EditText) login.findViewById(R.id.register_et_phone)).setText("13600136000");
        login.findViewById(R.id.register_tv_getcode).performClick();
        // The code exists on the server only after the request, and the scene string has to match
        // exactly as written.
        waitUntil(() -> server.smsCode("13600136000", "adroid_reg") != null);
        ((EditText) login.findViewById(R.id.register_et_code)).setText(server.smsCode("13600136000", "adroid_reg"));
        TextView submit = (TextView) login.findViewById(R.id.register_btn_submit);
        submit.performClick();
        // Submitting without a password only toasts, and the button keeps its idle text, so no
        // request was started.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals("注册", submit.getText().toString());
        ((EditText) login.findViewById(R.id.register_et_password)).setText("secret12");
        submit.performClick();
        // Success is seen through the screen finishing; the result code and the toast are checked
        // after that.
        waitUntil(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(server.uidOf("13600136000"), BaseApplication.userData.uid);
    }

    @Test
    public void aWrongPhoneARegisteredPhoneAndAWrongCodeAreRefused() throws Exception {
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        login.findViewById(R.id.login_btn_register).performClick();
        idle(50);
        EditText phone = (EditText) login.findViewById(R.id.register_et_phone);
        phone.setText("13600136000");
        phone.setText("1360013600"); // a valid number with its last digit deleted
        login.findViewById(R.id.register_tv_getcode).performClick();
        // Ten digits get the general prompt when the code is requested.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        phone.setText("15412345678");
        // This toast comes from setText alone, with no click, so the phone field is checked while
        // its text changes.
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.register_tv_getcode).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        login.findViewById(R.id.register_tv_getcode).performClick();
        // The server refuses this phone, and no code is stored for it.
        waitUntil(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode("13800138000", "adroid_reg"));
        phone.setText("13600136000");
        login.findViewById(R.id.register_tv_getcode).performClick();
        waitUntil(() -> server.smsCode("13600136000", "adroid_reg") != null);
        // The wrong code is the real one plus 1, wrapped at a million and padded to six digits.
        // For example "123456" becomes "123457" and "999999" becomes "000000", so it never equals
        // the real code.
        String wrong = String.format("%06d", (Integer.parseInt(server.smsCode("13600136000", "adroid_reg")) + 1) % 1000000);
        ((EditText) login.findViewById(R.id.register_et_code)).setText(wrong);
        ((EditText) login.findViewById(R.id.register_et_password)).setText("secret12");
        final TextView submit = (TextView) login.findViewById(R.id.register_btn_submit);
        submit.performClick();
        // While the request is pending, the button shows the submitting text; it returns to "注册"
        // once the answer arrives.
        assertEquals("正在提交…", submit.getText().toString());
        waitUntil(() -> "注册".equals(submit.getText().toString()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a wrong code the screen stays open, no account exists for the phone, and no user
        // is logged in.
        assertFalse(login.isFinishing());
        assertNull(server.uidOf("13600136000"));
        assertNull(BaseApplication.userData);
    }
}
