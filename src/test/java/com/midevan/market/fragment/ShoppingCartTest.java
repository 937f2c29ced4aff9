/*
 * Checks the stand-alone cart screen under Robolectric against the shop server's cart. openCart
 * prepares a cart of three products, one of them sold out, opens the screen and stores the
 * activity and the list in fields. row, text and total read rows and the total back, and swipeLeft
 * sends a row a sideways gesture. The tests compare the shown rows and totals, then check each
 * edit's effect on the server's cart lines, keyed by product id.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.Buyer;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.activity.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the cart screen lists the server's cart and edits it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends ShopTestBase {
    /**
     * Rows are found by these titles; as filled in openCart, the product ids are 1 for the orange,
     * 7 for the lamb and 3 for the cherry.
     */
    private static final String ORANGE = "赣南脐橙 5斤装 果径75-80mm", CHERRY = "智利车厘子 JJ级 1斤装",
            LAMB = "内蒙古原切羔羊肉卷 500g";

    /**
     * Set by openCart, or directly by a test, before any row or total is read.
     */
    private ShoppingCartActivity activity;
    private ListView list;

    /** Fills the user's cart (orange, lamb, cherry), sells the lamb out, and opens the cart screen. */
    private String openCart() throws Exception {
        String uid = Buyer.logIn(server, "13900139000").uid;
        Buyer.fillCart(uid, 1, 7, 3);
        // An order of 40 lamb by user 1001 uses up its stock, so the lamb line shows as sold out.
        Buyer.post("api-ordernew-PutOrder.php", "data=" + URLEncoder.encode("{\"uid\":\"1001\",\"pay_way\":4,"
                + "\"address_id\":2001,\"products\":[{\"goods_id\":\"7\",\"goods_number\":\"40\"}]}", "UTF-8"));
        activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.shoppingcart_lv_productslist);
        // The three rows appear only after the server's reply, hence the wait.
        waitUntil(() -> list.getChildCount() == 3);
        return uid;
    }

    private View row(String title) {
        // Searches only the rows currently laid out, and returns null when no row has that title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(text(row, R.id.item_shoppingcart_list_tv_name))) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String total() {
        // The total sits outside the list, so it is read from the content view.
        return text(activity.findViewById(android.R.id.content), R.id.shoppingcart_tv_total);
    }

    @Test
    public void listsNewestFirstSoldOutLastAndSelectAllTotalsWhatCanBeBought() throws Exception {
        openCart();
        // Filled as orange, lamb, cherry, the list shows cherry, orange, lamb: newest first, with
        // the sold-out line moved to the end.
        assertEquals(Arrays.asList(CHERRY, ORANGE, LAMB), Arrays.asList(
                text(list.getChildAt(0), R.id.item_shoppingcart_list_tv_name),
                text(list.getChildAt(1), R.id.item_shoppingcart_list_tv_name),
                text(list.getChildAt(2), R.id.item_shoppingcart_list_tv_name)));
        assertEquals("限购2件", text(row(CHERRY), R.id.item_shoppingcart_list_tv_agreenum));
        // The sold-out line hides its checkbox and shows its sold-out marker instead.
        assertEquals(View.INVISIBLE, row(LAMB).findViewById(R.id.item_shoppingcart_list_cb).getVisibility());
        assertEquals(View.VISIBLE, row(LAMB).findViewById(R.id.item_shoppingcart_undercart).getVisibility());
        assertEquals(View.VISIBLE, row(ORANGE).findViewById(R.id.item_shoppingcart_list_cb).getVisibility());

        activity.findViewById(R.id.shoppingcart_selectedAll).performClick();
        // Select-all totals only the lines that can be bought, orange and cherry, at 108.9.
        assertEquals("108.9", total());
        idle(100);
        assertTrue(((CheckBox) row(ORANGE).findViewById(R.id.item_shoppingcart_list_cb)).isChecked());
        row(ORANGE).findViewById(R.id.item_shoppingcart_list_cb).performClick();
        // Unchecking the orange drops the total to 69.0, so the orange line counts for 39.9.
        assertEquals("69.0", total());
    }

    @Test
    public void plusMinusAndSwipeChangeTheServersCartUntilItIsEmpty() throws Exception {
        String uid = openCart();
        Map<Integer, Integer> expected = new HashMap<>();
        // The expected cart maps product id to quantity: the orange becomes 2 after the plus
        // below, and the cherry and the lamb stay at 1.
        expected.put(1, 2);
        expected.put(3, 1);
        expected.put(7, 1);

        row(ORANGE).findViewById(R.id.item_shoppingcart_list_tv_add).performClick();
        // The quantity field is polled because it changes only after the server accepts.
        waitUntil(() -> "2".equals(text(row(ORANGE), R.id.item_shoppingcart_list_et_num)));
        assertEquals(expected, server.cartLines(uid));

        // The cherry's limit is 2 and one was bought already: no more than the one in the cart.
        row(CHERRY).findViewById(R.id.item_shoppingcart_list_tv_add).performClick();
        // The refusal is immediate, so the toast is read without waiting.
        assertEquals("已超出限购数量", Buyer.lastToast());

        // Minus at one asks first; "cancel" keeps the line, "ok" deletes it.
        row(CHERRY).findViewById(R.id.item_shoppingcart_list_tv_subtraction).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the dialog sends nothing to the server.
        assertEquals(expected, server.cartLines(uid));
        row(CHERRY).findViewById(R.id.item_shoppingcart_list_tv_subtraction).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getChildCount() == 2);
        expected.remove(3);
        assertEquals(expected, server.cartLines(uid));

        // A swipe to the left opens the row on its delete button.
        swipeLeft(row(LAMB));
        View delete = row(LAMB).findViewById(R.id.item_adress_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        waitUntil(() -> list.getChildCount() == 1);
        // Only the orange remains, at a quantity of two.
        assertEquals(Collections.singletonMap(1, 2), server.cartLines(uid));

        swipeLeft(row(ORANGE));
        row(ORANGE).findViewById(R.id.item_adress_delete).performClick();
        waitUntil(() -> server.cartLines(uid).isEmpty());
        idle(100);
        // An empty cart shows the empty view and hides the totals bar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shoppingcart_isempty).getVisibility());
        assertFalse(activity.findViewById(R.id.shoppingcart_total_container).isShown());
    }

    @Test
    public void loggedOutItShowsTheLoginPanel() throws Exception {
        Buyer.logOut();
        activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.shoppingcart_needlogin).isShown());
        assertFalse(activity.findViewById(R.id.shoppingcart_lv_productslist).isShown());

        // A key other than back leaves the screen open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Back finishes the logged-out screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private void swipeLeft(View row) throws Exception {
        long down = SystemClock.uptimeMillis();
        // The gesture starts 20 px in from the right at the row's vertical middle, in the list's
        // coordinates since the events go to the list.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 60 px take the finger 300 px left in 50 ms before the release at 60
            // ms; the idle lets the row settle open.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
        idle(300);
    }
}
