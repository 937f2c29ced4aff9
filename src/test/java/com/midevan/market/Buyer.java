package com.midevan.market;

import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.bean.UserBean;
import com.midevan.market.utils.AESCrypt;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

import shopserver.ShopServer;

/**
 * The shopper of the cart and order tests: a seeded user logged in as the app keeps one. Seeded users have no
 * password, so one is set through the server's reset-password call (with the SMS code the server made), then the
 * user logs in with it and BaseApplication saves the user. Also reads the toast the screen showed last.
 */
public final class Buyer {
    public static final String PASSWORD = "123456";

    private Buyer() {
    }

    public static UserBean.Data logIn(ShopServer server, String phone) throws Exception {
        String cipher = AESCrypt.getInstance().encrypt(PASSWORD);
        post("api-user-getsms.php", "account=" + phone + "&type=android_forgot");
        post("api-user-putphonebind.php", "phonenumber=" + phone + "&codeType=android_forgot&code="
                + server.smsCode(phone, "android_forgot") + "&password=" + URLEncoder.encode(cipher, "UTF-8"));
        UserBean user = new Gson().fromJson(post("api-user-putlogin.php", "type=1&account=" + phone
                + "&passwordOrCode=" + URLEncoder.encode(cipher, "UTF-8")), UserBean.class);
        BaseApplication.saveUserData(user.data);
        BaseApplication.siteId = 1;
        BaseApplication.newProducts = new TreeMap<Integer, NewProductBean>();
        return user.data;
    }

    public static void logOut() {
        BaseApplication.userData = null;
        BaseApplication.newProducts = new TreeMap<Integer, NewProductBean>();
    }

    /** The text of the last toast, plain or the app's own (a TextView as its view), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts lines into a user's cart on the server, one of each product, in this order. */
    public static void fillCart(String uid, int... pids) throws Exception {
        for (int pid : pids) {
            post("api-user-Cartadd.php", "uid=" + uid + "&num=1&pid=" + pid);
        }
    }

    /** Posts a form to the shop server as the app would and answers the reply's text. */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://www.shop.example/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
