/*
 * Robolectric tests of the profile screen, phone binding and the password change, using
 * UserCentreSupport to log in or register against the test server and to type, click and read
 * toasts. openProfile returns once the phone field is filled, which means the server's profile has
 * arrived. The first test changes sex and birthday and then reopens the profile to see they were
 * saved. The second gives BindPhoneActivity bad input, a number another account holds and a wrong
 * code, then a real SMS code, and passes its result back to the profile by hand. The third checks
 * the change-password errors, then confirms that only the new password logs in.
 */
package com.midevan.market.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.UserCentreSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.text;
import static com.midevan.market.UserCentreSupport.toast;
import static com.midevan.market.UserCentreSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30, 32 and 33: the profile with its sex and birthday, binding a phone, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ShopTestBase {

    private static UserInfoActivity openProfile() throws Exception {
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // An empty phone field means the profile has not loaded yet.
        waitUntil(() -> !text(profile, R.id.userinfo_phone).isEmpty());
        return profile;
    }

    private static boolean checked(UserInfoActivity profile, int id) {
        return ((RadioButton) profile.findViewById(id)).isChecked();
    }

    @Test
    public void profileShowsTheServersDataAndSavesSexAndBirthday() throws Throwable {
        UserCentreSupport.loginBySms(server, "13800138000");
        UserInfoActivity profile = openProfile();
        assertEquals("1990-05-12", text(profile, R.id.userinfo_birthday));
        assertEquals("13800138000", text(profile, R.id.userinfo_phone));
        // The seed buyer is stored as a woman, with a zero-padded birthday.
        assertTrue(checked(profile, R.id.userinfo_cb_woman));

        click(profile.findViewById(R.id.userinfo_rl_man));
        click(profile.findViewById(R.id.userinfo_rl_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so (1991, 0, 5) is 5 January. The screen shows it
        // unpadded as "1991-1-5", unlike the server's "1990-05-12".
        picker.updateDate(1991, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("1991-1-5", text(profile, R.id.userinfo_birthday));
        click(profile.findViewById(R.id.userinfo_btn_save));
        waitUntil(() -> "保存成功".equals(toast()));

        // A fresh profile reads from the server, so matching values prove the save.
        UserInfoActivity again = openProfile();
        assertEquals("1991-1-5", text(again, R.id.userinfo_birthday));
        assertTrue(checked(again, R.id.userinfo_cb_man) && !checked(again, R.id.userinfo_cb_woman));
    }

    @Test
    public void bindPhoneRefusesBadInputThenBindsAndTheProfileShowsIt() throws Throwable {
        UserCentreSupport.loginBySms(server, "13800138000");
        UserInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.userinfo_rl_phone));
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started.intent).setup().get();
        final TextView getCode = (TextView) bind.findViewById(R.id.bindphone_tv_getcode);
        // Ten digits fail the local check, so the toast appears without waiting.
        type(bind, R.id.bindphone_et_phone, "1370013700");
        click(getCode);
        assertEquals("请输入正确的手机号", toast());
        type(bind, R.id.bindphone_et_code, "123456");
        // The bind button checks the phone locally too.
        click(bind.findViewById(R.id.bindphone_btn_bind));
        assertEquals("请输入正确的手机号和验证码", toast());
        // A phone another account holds gets no code; a wrong code does not bind.
        type(bind, R.id.bindphone_et_phone, "13900139000");
        click(getCode);
        waitUntil(() -> "获取验证码失败".equals(toast()));
        // The number is valid, but "123456" is not the code the server sent, so nothing gets
        // bound.
        type(bind, R.id.bindphone_et_phone, "13700137000");
        click(bind.findViewById(R.id.bindphone_btn_bind));
        waitUntil(() -> "绑定失败".equals(toast()));
        assertNull(server.uidOf("13700137000"));

        click(getCode);
        // Once a code is sent, the button stops being clickable and shows a countdown.
        waitUntil(() -> !getCode.isClickable());
        assertTrue(getCode.getText().toString().endsWith("秒重新获取"));
        // Reads the real code the server issued for this bind.
        type(bind, R.id.bindphone_et_code, server.smsCode("13700137000", "android_bind"));
        click(bind.findViewById(R.id.bindphone_btn_bind));
        waitUntil(() -> bind.isFinishing());
        assertEquals("1001", server.uidOf("13700137000"));
        // Robolectric does not pass results back, so the bind's result is handed to the profile,
        // which then shows the new phone.
        shadowOf(profile).receiveResult(started.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13700137000", text(profile, R.id.userinfo_phone));
    }

    @Test
    public void changePasswordRefusesAMismatchOrWrongOldOneAndTheNewOneLogsIn() throws Throwable {
        UserCentreSupport.register(server, "13600136000", "oldpass1");
        UserInfoActivity profile = openProfile();
        click(profile.findViewById(R.id.userinfo_change_password));
        final ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.change_ps_oldps_et, "wrongpw1");
        type(change, R.id.change_ps_newps_et, "newpass2");
        type(change, R.id.change_ps_comfirmps_et, "newpass3");
        // The mismatch toast appears after typing alone, before the button is pressed.
        assertEquals("两次输入的密码不一致", toast());
        type(change, R.id.change_ps_comfirmps_et, "newpass2");
        click(change.findViewById(R.id.change_password_btn));
        waitUntil(() -> "原密码错误".equals(toast()));
        // A wrong old password keeps the screen open.
        assertFalse(change.isFinishing());

        type(change, R.id.change_ps_oldps_et, "oldpass1");
        click(change.findViewById(R.id.change_password_btn));
        waitUntil(() -> change.isFinishing());
        // The new password logs in and the old one no longer does.
        assertTrue(UserCentreSupport.passwordLogsIn("13600136000", "newpass2"));
        assertFalse(UserCentreSupport.passwordLogsIn("13600136000", "oldpass1"));
    }
}
