package com.midevan.market.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.utils.AESCrypt;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;

/** Order tests: the seed buyer 13800138000 (orders 2405180930120001 shipped, 2405201015330002 unpaid). */
public abstract class OrderTestBase extends ShopTestBase {
    protected static final String PHONE = "13800138000";
    protected static final String SHIPPED = "2405180930120001";
    protected static final String UNPAID = "2405201015330002";

    /**
     * userData is static, so it outlives a test; clearing it keeps the next test logged out.
     */
    @After
    public void logOut() {
        BaseApplication.userData = null;
    }

    /** Logs the seed buyer in through the server by SMS code and keeps the reply as the app does. */
    protected String login() throws Exception {
        // A code must be requested first, so that the server holds one for smsCode to return;
        // type=2 sends that code in passwordOrCode.
        post("api-user-SendLoginCode.php", "account=" + PHONE);
        JsonObject reply = post("api-user-putlogin.php", "account=" + PHONE + "&type=2&passwordOrCode="
                + server.smsCode(PHONE, "android_login_sms"));
        // The reply's data field is the user record; the uid it carries is returned.
        BaseApplication.saveUserData(new Gson().fromJson(reply.get("data"), UserBean.Data.class));
        return BaseApplication.userData.uid;
    }

    /** Gives the buyer a password through the server's reset, as the app sends it (its pay password too). */
    protected void setPassword(String password) throws Exception {
        post("api-user-getsms.php", "account=" + PHONE + "&type=android_forgot");
        // The encrypted password is URL-encoded because it travels in a form body.
        post("api-user-putphonebind.php", "phonenumber=" + PHONE + "&codeType=android_forgot&code="
                + server.smsCode(PHONE, "android_forgot") + "&password="
                + URLEncoder.encode(AESCrypt.getInstance().encrypt(password), "UTF-8"));
    }

    protected static JsonObject post(String api, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://www.shop.example/" + api).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The "\\A" delimiter makes next() return the whole body as one token; an empty body
        // throws instead.
        try (InputStream in = http.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new JsonParser().parse(all.next()).getAsJsonObject();
            // Any helper call fails the test unless the reply has done=true, and the whole reply
            // becomes the failure message.
            assertTrue(reply.toString(), reply.get("done").getAsBoolean());
            return reply;
        }
    }

    /** Opens the order list on the tab of that order type, as the user centre does. */
    protected static OrderActivity orders(int orderType) throws Exception {
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                OrderActivity.class).putExtra(OrderActivity.ORDER_TYPE_KEY, orderType);
        return Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
    }

    /** The shown order list's RecyclerView. */
    protected static RecyclerView list(OrderActivity orders) {
        // The page of the current tab holds the list, so this reads the list of whichever tab is
        // shown.
        return (RecyclerView) ((android.support.v4.app.Fragment) orders.pagerAdapter.getPage(orders.currentPageIndex))
                .getView().findViewById(R.id.order_rc_list);
    }

    /** The shown list's row at that position. */
    protected static View row(OrderActivity orders, int position) {
        // A row that is not laid out has no view holder, so this throws for positions off screen.
        return list(orders).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and waits until the order detail it opens has shown the order. */
    protected static OrderDetailActivity detail(OrderActivity orders, int position) throws Exception {
        row(orders, position).performClick();
        final OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // The dialog shows while the detail loads, and orderDetail is set once it has loaded; both
        // are needed before the screen is read.
        waitUntil(() -> detail.orderDetail != null && !detail.dialog.isShowing());
        idle(100);
        return detail;
    }

    /** Presses the right ("确定") button of the confirm dialog shown last. */
    protected static void confirm() {
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_right)).performClick();
    }
}
