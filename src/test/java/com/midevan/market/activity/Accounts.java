package com.midevan.market.activity;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.PreferenceUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;

/** Test set-up straight through the stand-in server: accounts with a password, cart lines. */
final class Accounts {

    private Accounts() {
    }

    /** No user logged in, no cart kept, the first site chosen. */
    static void loggedOut() {
        // These are static fields, which outlive a single test in the same JVM, so each is reset
        // by hand along with the stored preferences.
        BaseApplication.userData = null;
        BaseApplication.newProducts.clear();
        PreferenceUtils.setString(RuntimeEnvironment.getApplication(), "userinfo", null);
        // Site 1 is the first site.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
    }

    /** Logs the phone's user in by SMS code at the server and keeps it as the app's user. */
    static String loggedIn(ShopServer server, String phone) throws Exception {
        post("api-user-getsms.php", "account", phone, "type", "android_login_sms");
        JsonObject reply = post("api-user-putlogin.php", "account", phone, "type", "2", "codeType", "android_login_sms",
                "passwordOrCode", server.smsCode(phone, "android_login_sms"));
        // post already asserted done, so only the data object is read and saved.
        BaseApplication.saveUserData(new Gson().fromJson(reply.get("data"), UserBean.Data.class));
        // The uid is read back from what saveUserData kept.
        return BaseApplication.userData.uid;
    }

    /** Registers the phone with this password (sent as the app sends it) and returns the new uid. */
    static String register(ShopServer server, String phone, String password) throws Exception {
        post("api-user-getsms.php", "account", phone, "type", "adroid_reg");
        post("api-user-putregister.php", "account", phone, "password", AESCrypt.getInstance().encrypt(password),
                "code", server.smsCode(phone, "adroid_reg"), "codeType", "adroid_reg");
        // The register reply is not read; the uid comes from the server by phone.
        return server.uidOf(phone);
    }

    /** Posts a form to the shop's api path and returns the reply, which must be done. */
    static JsonObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Only values are URL-encoded, keys go as given. The first pair gets no '&'. An odd
            // count throws at the last key.
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://www.shop.example/" + path).openConnection();
        // setDoOutput sends the form as a POST body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // With the "\A" delimiter the whole body is one token. An empty body throws
        // NoSuchElementException. An HTTP error status makes getInputStream throw IOException.
        try (InputStream in = http.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new JsonParser().parse(body.next()).getAsJsonObject();
            // A reply without "done" throws NullPointerException here instead of failing the
            // assert.
            assertTrue(path + ": " + reply, reply.get("done").getAsBoolean());
            return reply;
        }
    }
}
