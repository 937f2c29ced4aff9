/*
 * Checks the order list under Robolectric: the user centre's order entries and the order screen's
 * tabs, rows and paging, against orders held by the shop server. userCentre opens the main
 * activity on its third tab. leaveAndReturn and pushUp drive the order screen's tab strip and pull
 * layout, and check compares a button with an expected string resource. One test moves the default
 * time zone, so the saved zone is put back after each test.
 */
package com.midevan.market.fragment;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.OrderActivity;
import com.midevan.market.activity.OrderTestBase;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.utils.PreferenceUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the user centre's order entries open the order list on their tab, with the server's orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrderTestBase {

    /**
     * Captured once when the class loads, before any test changes the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void zoneBack() {
        // Restores the zone so that later tests format times as usual.
        TimeZone.setDefault(ZONE);
    }

    private IndexActivity userCentre() throws Exception {
        // Site 1 is stored before the activity is built so that it opens with a chosen site.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((TabHost) index.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle(100);
        return index;
    }

    @Test
    public void userCentreEntriesOpenTheirTabWithTheServersOrders() throws Exception {
        String uid = login();
        IndexActivity index = userCentre();
        int[] entries = {R.id.usercenter_order_unpay, R.id.usercenter_order_undeliver, R.id.usercenter_order_transit,
                R.id.usercentre_order_uncomment};
        // Each entry should start the order screen with the order_type at the same index; the
        // default of -9 exposes a missing extra.
        int[] types = {0, 2, 4, 6};
        for (int i = 0; i < entries.length; i++) {
            Thread.sleep(350); // xUtils drops a second click within 300 ms
            index.findViewById(entries[i]).performClick();
            assertEquals(types[i], shadowOf(index).getNextStartedActivity().getIntExtra("order_type", -9));
        }
        Thread.sleep(350);
        index.findViewById(R.id.usercenter_tv_all_order).performClick();
        // in a zone where the newest order was made at 14 o'clock, its time reads 14, on the 24-hour clock
        long made = 1000 * Long.parseLong(post("api-ordernew-getorderlits.php", "uid=" + uid + "&page=1&type=")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("create_time").getAsString());
        // The offset is chosen so that the order's hour reads 14. For a UTC hour of 6 it is (14 -
        // 6 + 36) % 24 - 12 = +8, and for 20 it is (14 - 20 + 36) % 24 - 12 = -6, giving 20 - 6 =
        // 14. Adding 36 keeps the sum non-negative, and the result lies in -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (14 - made / 3600000 % 24 + 36) % 24 - 12)));
        final OrderActivity orders = next(index, OrderActivity.class);
        // The all-orders list holds two orders for this user.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        idle(100);
        View screen = orders.getWindow().getDecorView();
        assertTrue(shows(screen, "全部") && shows(screen, "待评价"));
        assertTrue(shows(screen, "山东铁棍山药 2斤装") && shows(screen, "赣南脐橙 5斤装 果径75-80mm"));
        assertTrue(shows(screen, "共2件商品") && shows(screen, "86.60"));
        // The formatter uses the default zone set above, so minutes and seconds match while the
        // hour is fixed at 14.
        assertTrue(shows(screen, new SimpleDateFormat("yyyy-MM-dd 14:mm:ss").format(new Date(made))));

        final OrderActivity shipped = orders(4);
        waitUntil(() -> list(shipped).getAdapter().getItemCount() == 1);
        // The tab for order type 4 sits at page index 3 of the order screen.
        assertEquals(3, shipped.currentPageIndex);
        idle(100);
        assertTrue(shows(shipped.getWindow().getDecorView(), "赣南脐橙 5斤装 果径75-80mm"));

        final OrderActivity toShip = orders(2); // none: the empty image and "no data"
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The empty image lives two levels above the list, beside its pull layout.
        View empty = ((View) list(toShip).getParent().getParent()).findViewById(R.id.order_iv_empty);
        assertTrue(empty.isShown());
        // once an order is paid, coming back to the tab lists it without the empty image
        server.setOrderState(UNPAID, "2");
        // Going to tab 1 and back to tab 2 reloads the list, which now includes the paid order.
        leaveAndReturn(toShip, 1, 2);
        waitUntil(() -> list(toShip).getAdapter().getItemCount() == 1);
        assertFalse(empty.isShown());
    }

    @Test
    public void loggedOutEntriesOnlyAskForLogin() throws Exception {
        BaseApplication.userData = null;
        IndexActivity index = userCentre();
        // Logged out, neither tap starts a screen and only a toast shows.
        index.findViewById(R.id.usercenter_tv_all_order).performClick();
        Thread.sleep(350);
        index.findViewById(R.id.usercenter_order_unpay).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    /** Each state shows its own buttons; a reload after the seller moved the order shows the new state. */
    @Test
    public void eachStateShowsItsButtons() throws Exception {
        login();
        final OrderActivity orders = orders(-1);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        // Each state code pairs by index with a row of expected: left button, right button, state
        // label; 0 means the button is gone or the label is empty.
        String[] states = {"0", "3", "2", "4", "1", "5", "6", "7", "8", "9"};
        int[][] expected = {{R.string.negativeorder, R.string.pay, 0}, {R.string.refuse, 0, 0}, {R.string.refuse, 0, 0},
                {R.string.refuse, R.string.received, 0}, {0, 0, 0}, {R.string.refuseing, 0, 0}, {0, R.string.comment, 0},
                {0, 0, R.string.trade_success}, {0, 0, R.string.closed_by_user}, {0, 0, R.string.closed_by_solder}};
        for (int i = 0; i < states.length; i++) {
            server.setOrderState(SHIPPED, states[i]);
            // The shipped order's state was set on the server just before, so the reload shows it.
            leaveAndReturn(orders, 1, 0); // leaving the tab and coming back reloads it
            idle(300);
            // The changed order is expected at adapter position 1.
            View row = list(orders).findViewHolderForAdapterPosition(1).itemView;
            check((Button) row.findViewById(R.id.item_order_btn_left), expected[i][0]);
            check((Button) row.findViewById(R.id.item_order_btn_right), expected[i][1]);
            TextView state = (TextView) row.findViewById(R.id.item_order_tv_state);
            // The state code is the assertion message, so a failure names its case.
            assertEquals(states[i], expected[i][2] == 0 ? "" : orders.getString(expected[i][2]), state.getText().toString());
            if ("5".equals(states[i])) {
                // In state "5" the left button shows its text but must not be clickable.
                assertFalse(row.findViewById(R.id.item_order_btn_left).isClickable());
            }
            if ("3".equals(states[i])) { // refund shown, with no action: not the cancel of the unpaid state before
                assertFalse(row.findViewById(R.id.item_order_btn_left).hasOnClickListeners());
            }
        }
    }

    private static void check(Button button, int text) {
        // A zero resource means the button must be gone; otherwise the button is visible and shows
        // that text.
        assertEquals(text == 0 ? View.GONE : View.VISIBLE, button.getVisibility());
        if (text != 0) {
            assertEquals(button.getContext().getString(text), button.getText().toString());
        }
    }

    /** Three orders a page: pushing up at the end loads the next page, then says there is no more. */
    @Test
    public void pushingUpLoadsTheNextPage() throws Exception {
        String uid = login();
        for (int i = 0; i < 3; i++) {
            // Each post creates one unpaid order of product 4 for this user.
            post("api-ordernew-PutOrder.php", "data=" + URLEncoder.encode("{\"uid\":\"" + uid + "\",\"products\":[{\"goods_id\":\"4\","
                    + "\"goods_number\":\"1\",\"goods_price\":\"6.8\"}],\"address_id\":2001,\"station_id\":\"1\",\"pay_way\":4,\"from\":1}", "UTF-8"));
        }
        final OrderActivity orders = orders(0);
        // The unpaid tab shows three rows first, one page of three.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 3);
        idle(100);
        pushUp(orders);
        // The second page adds one order, bringing the list to four.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 4);
        idle(500);
        pushUp(orders);
        waitUntil(() -> orders.getString(R.string.nomore).equals(ShadowToast.getTextOfLatestToast()));
        // After the no-more toast the list keeps its four rows.
        assertEquals(4, list(orders).getAdapter().getItemCount());
        // leaving the tab and coming back lists it again from its first page
        leaveAndReturn(orders, 0, 1);
        // The return reloads from page 1, back to three rows.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 3);
    }

    /** Taps the tab at away, then, once it has shown, the tab at back. */
    private static void leaveAndReturn(OrderActivity orders, int away, int back) throws Exception {
        SmartTabLayout tabs = (SmartTabLayout) orders.findViewById(R.id.news_usercentre_base_container_rb);
        tabs.getTabAt(away).performClick();
        // The idle lets the first tab show before the return, so the return counts as a fresh
        // visit.
        idle(300);
        tabs.getTabAt(back).performClick();
    }

    private static void pushUp(OrderActivity orders) throws Exception {
        RecyclerView rows = list(orders);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle(100);
        // The list's parent is the pull layout that takes the gesture.
        View refresh = (View) rows.getParent();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // The push starts 10 px above the bottom and moves up 60 px a step, 600 px in 100 ms,
        // releasing at 120 ms.
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle(300);
    }
}
