/*
 * Tests the forgot-password form of Login_RegisterActivity for a user registered beforehand
 * through Accounts.register. The code is read from the server under the scene "android_forgot".
 * The first test resets the password and then uses the password login on the same screen: the old
 * password must be refused and the new one must log in. The second runs the form's own checks row
 * by row, then submits a wrong code. It ends by logging in with the old password through
 * Accounts.post.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.AESCrypt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: reset password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends ShopTestBase {

    @Before
    public void loggedOut() {
        Accounts.loggedOut();
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        // The uid is kept so that it can be compared with the user logged in at the end.
        String uid = Accounts.register(server, "13500135000", "oldpass1");
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        tap(login.findViewById(R.id.login_forgot));
        idle(50);
        ((EditText) login.findViewById(R.id.forgot_ps_phone_et)).setText("13500135000");
        tap(login.findViewById(R.id.forgot_ps_tv_getcode));
        waitUntil(() -> server.smsCode("13500135000", "android_forgot") != null);
        ((EditText) login.findViewById(R.id.forgot_ps_inputcode_et)).setText(server.smsCode("13500135000", "android_forgot"));
        ((EditText) login.findViewById(R.id.forgot_ps_newps_et)).setText("newpass1");
        ((EditText) login.findViewById(R.id.forgot_ps_comfirmps_et)).setText("newpass1");
        tap(login.findViewById(R.id.forgot_ps_submit_btn));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(50);
        // After a successful reset, the screen is back on the password login, with the SMS login
        // container hidden.
        assertEquals(View.GONE, login.findViewById(R.id.login_register_login_by_sms_container).getVisibility());
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13500135000");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("oldpass1");
        login.findViewById(R.id.login_btn_login).performClick();
        // The old password is refused by the server, and the test moves on only once that toast
        // appears.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_et_password)).setText("newpass1");
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(uid, BaseApplication.userData.uid);
    }

    @Test
    public void theFormsChecksAndAWrongCodeLeaveThePasswordAsItWas() throws Exception {
        Accounts.register(server, "13500135000", "oldpass1");
        final Login_RegisterActivity login = Robolectric.buildActivity(Login_RegisterActivity.class).setup().get();
        tap(login.findViewById(R.id.login_forgot));
        idle(50);
        EditText phone = (EditText) login.findViewById(R.id.forgot_ps_phone_et);
        View getCode = login.findViewById(R.id.forgot_ps_tv_getcode);
        // A ten-digit number is refused before any request is made.
        phone.setText("1350013500");
        tap(getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // This phone is not registered, so the server refuses to send a code.
        phone.setText("13311112222");
        tap(getCode);
        waitUntil(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        phone.setText("13500135000");
        tap(getCode);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code has been sent, the get-code button stops being clickable.
        assertFalse(getCode.isClickable());
        String wrong = String.format("%06d", (Integer.parseInt(server.smsCode("13500135000", "android_forgot")) + 1) % 1000000);
        // Each row holds the code, the new password, its confirmation and the expected toast. Each
        // row clears the problem of the row before it, so the next check is reached: code length,
        // then password length, then confirmation length, then mismatch.
        String[][] forms = {
                {"12345", "newpass1", "newpass1", "请输入6位验证码"},
                {wrong, "new1", "new1", "请输入6–18位密码"},
                {wrong, "newpass1", "new1", "请再次输入6–18位密码"},
                {wrong, "newpass1", "newpass2", "两次输入的密码不一致"}};
        for (String[] form : forms) {
            ((EditText) login.findViewById(R.id.forgot_ps_inputcode_et)).setText(form[0]);
            ((EditText) login.findViewById(R.id.forgot_ps_newps_et)).setText(form[1]);
            ((EditText) login.findViewById(R.id.forgot_ps_comfirmps_et)).setText(form[2]);
            tap(login.findViewById(R.id.forgot_ps_submit_btn));
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) login.findViewById(R.id.forgot_ps_comfirmps_et)).setText("newpass1");
        tap(login.findViewById(R.id.forgot_ps_submit_btn));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses the code, the reset form is still on screen.
        assertTrue(login.findViewById(R.id.forgot_ps_submit_btn).isShown());
        // A password login (type "1") is posted with the old password, encrypted with AESCrypt, to
        // check that the password is unchanged.
        Accounts.post("api-user-putlogin.php", "account", "13500135000", "type", "1",
                "passwordOrCode", AESCrypt.getInstance().encrypt("oldpass1"));
    }
}
