/*
 * Robolectric tests drive the order list and the order detail against the test server set up by
 * OrderTestBase. Each test logs the seed buyer in and taps a row's left or right button, or the
 * detail's pay button. It then answers the dialogs that follow, waits until the server stores the
 * expected order state, and checks the toast and how the row's buttons are redrawn. login, and
 * setPassword before paying, must run before the screen opens. The server state is awaited before
 * any view is read, because the requests finish later than the taps.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midevan.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 23 to 26: pay, cancel, refund and confirm receipt from the order list and the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest extends OrderTestBase {

    /**
     * Type -1 is the tab that lists both seed orders. In that list row 0 is the unpaid order and
     * row 1 the shipped one, as the later state checks show. The extra idle lets the rows bind
     * before a test reads their buttons.
     */
    private OrderActivity allOrders() throws Exception {
        final OrderActivity orders = orders(-1);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        idle(100);
        return orders;
    }

    /**
     * Looks the button up in the currently bound row on each call rather than keeping it, so a
     * check made after a reload sees the redrawn row.
     */
    private static Button left(OrderActivity orders, int row) {
        return (Button) row(orders, row).findViewById(R.id.item_order_btn_left);
    }

    private static Button right(OrderActivity orders, int row) {
        return (Button) row(orders, row).findViewById(R.id.item_order_btn_right);
    }

    /** In the pay sheet: balance, then the password. */
    private static void payByBalance(Dialog sheet, String password) throws Exception {
        // Lets the sheet finish laying out before its balance option is tapped.
        idle(100);
        sheet.findViewById(R.id.pay_dialog_content_iv_pay_balance).performClick();
        // Takes the latest dialog, so this must be the password dialog that the balance tap just
        // opened. The sheet itself is passed in, and a caller can reuse it for a second attempt.
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.pay_et_password)).setText(password);
        passwordDialog.findViewById(R.id.common_dialog_btn_right).performClick();
    }

    @Test
    public void payByBalanceFromTheListMovesTheRowToPaid() throws Exception {
        String uid = login();
        setPassword("123456");
        OrderActivity orders = allOrders();
        // On the unpaid row the right button is pay.
        right(orders, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        idle(100);
        assertTrue(shows(sheet.getWindow().getDecorView(), "陈静"));
        payByBalance(sheet, "123456");
        // The payment reply comes back later, so the test waits for the server's state to change
        // from "0" to "2".
        waitUntil(() -> "2".equals(server.orderState(UNPAID)));
        idle(100);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("174.20", server.balance(uid));
        // Once paid, the row swaps pay for a refund button on the left and hides the right one.
        assertEquals("申请退款", left(orders, 0).getText().toString());
        assertEquals(View.GONE, right(orders, 0).getVisibility());
    }

    /** A wrong password is refused; the detail's pay then moves the detail and the list row to paid. */
    @Test
    public void payFromTheDetailRefusesAWrongPassword() throws Exception {
        login();
        setPassword("123456");
        OrderActivity orders = allOrders();
        final OrderDetailActivity detail = detail(orders, 0);
        detail.findViewById(R.id.order_detail_btn_pay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        payByBalance(sheet, "654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.orderState(UNPAID));
        payByBalance(sheet, "123456");
        waitUntil(() -> "2".equals(server.orderState(UNPAID)));
        // Waits until the detail has reloaded the order and closed its loading dialog, before its
        // views are checked.
        waitUntil(() -> "2".equals(detail.orderDetail.data.state) && !detail.dialog.isShowing());
        idle(100);
        assertTrue(shows(detail.getWindow().getDecorView(), "待发货"));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_btn_pay).getVisibility());
        // The list row behind the detail is redrawn as paid too, without the list being reopened.
        assertEquals("申请退款", left(orders, 0).getText().toString());
    }

    @Test
    public void cancelAsksThenTheServerClosesItAndTheRowGoes() throws Exception {
        login();
        // Tab 0 holds only the unpaid order, so its count is 1.
        final OrderActivity orders = orders(0);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 1);
        idle(100);
        left(orders, 0).performClick();
        // The dialog's left button backs out, and the state stays "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_left).performClick();
        idle(300);
        assertEquals("0", server.orderState(UNPAID));
        left(orders, 0).performClick();
        confirm();
        // After the confirm, the server marks the order "8" and the row leaves the list.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 0);
        assertEquals("8", server.orderState(UNPAID));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A refund the server refuses leaves the row; an accepted one turns the button to refunding. */
    @Test
    public void refundTurnsTheButtonToRefunding() throws Exception {
        login();
        OrderActivity orders = allOrders();
        // With the shipped order stored as "9", the server refuses the refund, and the row keeps
        // its refund button.
        server.setOrderState(SHIPPED, "9");
        left(orders, 1).performClick();
        confirm();
        waitUntil(() -> "退款订单提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请退款", left(orders, 1).getText().toString());
        // Back at "4", the refund is accepted and the order moves to "5".
        server.setOrderState(SHIPPED, "4");
        left(orders, 1).performClick();
        confirm();
        waitUntil(() -> "5".equals(server.orderState(SHIPPED)));
        idle(100);
        assertEquals("退款中", left(orders, 1).getText().toString());
        // While refunding, the left button can't be tapped and the right one is hidden.
        assertFalse(left(orders, 1).isClickable());
        assertEquals(View.GONE, right(orders, 1).getVisibility());
    }

    @Test
    public void confirmReceiptMovesTheOrderToComment() throws Exception {
        login();
        OrderActivity orders = allOrders();
        // On the shipped row the right button confirms receipt, which the server records as "6".
        right(orders, 1).performClick();
        confirm();
        waitUntil(() -> "6".equals(server.orderState(SHIPPED)));
        idle(100);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评价", right(orders, 1).getText().toString());
        assertEquals(View.GONE, left(orders, 1).getVisibility());
    }
}
