package com.midevan.market;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.utils.AESCrypt;

import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.x;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the user-centre tests: taps, texts, and signing a user in through the app's own HTTP client (so the
 * server's session cookie is kept for the calls that rely on it), stored as the app stores it after a login.
 */
public final class UserCentreSupport {

    /**
     * Taps a view. xUtils drops an @Event click that comes within 300 ms (of wall-clock time) of the one before, as it
     * would a double tap, so the tap waits that long first.
     */
    public static void click(View view) throws InterruptedException {
        // The extra 10 ms keeps the tap clear of the 300 ms window's edge. Idling the main looper
        // then runs what earlier taps and replies posted, so the click meets a settled screen.
        Thread.sleep(310);
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a TextView under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into an EditText of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The class name of the activity the given one started last. */
    public static String opened(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call answers
        // the next start. With nothing started it returns null and this throws
        // NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs the user with that phone in by SMS code (the seed users have no password). */
    public static UserBean.Data loginBySms(ShopServer server, String phone) throws Throwable {
        // The code is requested first so the server has one for smsCode to hand back. The same
        // type string must go to getsms, smsCode and codeType.
        post(AppConfig.getSmsUrl, "account", phone, "type", "android_login_sms");
        // "type" "2" with a code, where passwordLogsIn sends "1" with a password.
        return keep(post(AppConfig.smsLoginUrl, "account", phone,
                "passwordOrCode", server.smsCode(phone, "android_login_sms"),
                "codeType", "android_login_sms", "type", "2"));
    }

    /** Registers a new user with that phone and password, which logs it in. */
    public static UserBean.Data register(ShopServer server, String phone, String password) throws Throwable {
        // "adroid_reg" is used as it stands and must be the same in all three places.
        post(AppConfig.getSmsUrl, "account", phone, "type", "adroid_reg");
        // The password goes encrypted by AESCrypt, as the app sends it.
        return keep(post(AppConfig.userRegisterUrl, "account", phone,
                "password", AESCrypt.getInstance().encrypt(password),
                "code", server.smsCode(phone, "adroid_reg"), "codeType", "adroid_reg"));
    }

    /** Whether the server takes this phone and password for a log in. */
    public static boolean passwordLogsIn(String phone, String password) throws Throwable {
        UserBean bean = new Gson().fromJson(post(AppConfig.userLoginUrl, "account", phone,
                "passwordOrCode", AESCrypt.getInstance().encrypt(password), "type", "1"), UserBean.class);
        // No assert here: a refused login answers false instead of failing the test.
        return bean.done;
    }

    private static UserBean.Data keep(String reply) {
        UserBean bean = new Gson().fromJson(reply, UserBean.class);
        // The reply is the failure message, so a refused call shows the server's body. Nothing is
        // stored unless the reply is done.
        assertTrue(reply, bean.done);
        // Stored as a login stores it, so screens opened afterwards see this user.
        BaseApplication.saveUserData(bean.data);
        return bean.data;
    }

    /** Posts a form as the app's HTTP client does and answers the reply, for what a test sets up beforehand. */
    public static String post(String url, String... keysAndValues) throws Throwable {
        RequestParams params = new RequestParams(url);
        // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.addBodyParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        // postSync blocks until the reply arrives.
        return x.http().postSync(params, String.class);
    }
}
