/*
 * Checks the cart's settle flow up to payment under Robolectric against the shop server. settle
 * fills a user's cart on the server, opens the cart tab, selects every line and waits for the
 * order sheet. It stores the activity and the sheet in fields, and payByBalance and sheetText act
 * on that stored sheet, so settle must run first in each test. Each test then checks the server's
 * order ids, order states, balance and cart lines after the taps.
 */
package com.midevan.market.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.Buyer;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.SelectAddActivity;
import com.midevan.market.utils.PreferenceUtils;
import com.midevan.market.view.order.SubmitOrderDialog;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: "settle" in the cart tab opens the order sheet, which creates the order and pays it. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends ShopTestBase {
    /**
     * Set by settle; later steps use it to start screens and to receive results.
     */
    private IndexActivity index;
    private SubmitOrderDialog sheet;

    /** Opens the cart tab with these products in the cart, selects them all and taps "settle". */
    private void settle(String uid, int... pids) throws Exception {
        Buyer.fillCart(uid, pids);
        // The cart needs a chosen site, so id 1 is stored before the activity is built and its
        // first load reads it.
        PreferenceUtils.setInt(RuntimeEnvironment.getApplication(), "site_id", 1);
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.setCurrentTab(IndexActivity.TAB_CART);
        // The wait lasts until the list has exactly one row per product placed, so select-all
        // covers all of them.
        waitUntil(() -> index.findViewById(R.id.shoppingcart_lv_productslist) != null
                && ((ListView) index.findViewById(R.id.shoppingcart_lv_productslist)).getChildCount() == pids.length);
        index.findViewById(R.id.shoppingcart_selectedAll).performClick();
        tap(index.findViewById(R.id.shoppingcart_settlement));
        // The sheet appears only after the server answers, hence the wait rather than a direct
        // lookup.
        waitUntil(() -> latest(SubmitOrderDialog.class) != null);
        sheet = latest(SubmitOrderDialog.class);
        idle(100);
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned newest first, and only one still showing is returned, so an earlier
        // dismissed sheet is skipped; with none the result is null, which keeps the wait in settle
        // polling.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    private String sheetText(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /** Taps the balance icon and confirms the password dialog with this password. */
    private void payByBalance(String password) {
        sheet.findViewById(R.id.pay_dialog_content_iv_pay_balance).performClick();
        // The password dialog opened by the tap is the latest dialog, so it is the one filled in
        // and confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pay_et_password)).setText(password);
        dialog.findViewById(R.id.common_dialog_btn_right).performClick();
    }

    private void waitForToast(String text) throws Exception {
        // The toast is polled because it shows only after the server's reply.
        waitUntil(() -> text.equals(Buyer.lastToast()));
    }

    @Test
    public void balancePaysTheNewOrderToTheDefaultAddress() throws Exception {
        String uid = Buyer.logIn(server, "13800138000").uid;
        settle(uid, 1, 4);
        assertEquals("陈静", sheetText(R.id.pay_dialog_content_tv_name));
        assertEquals("浙江省杭州市西湖区文三路90号3幢502室", sheetText(R.id.pay_dialog_content_tv_address));
        // Products 1 and 4 make two items on the sheet.
        assertEquals("共2件商品", sheetText(R.id.pay_dialog_content_tv_totalnum));
        assertEquals("合计：\n¥46.70", sheetText(R.id.pay_dialog_content_tv_totalprice));

        payByBalance(Buyer.PASSWORD);
        waitForToast("支付成功");
        // The first order id is the one created by this settle.
        String order = server.orderIds(uid).get(0);
        assertEquals("2", server.orderState(order));
        // The expected 153.30 plus the 46.70 total comes to 200.00.
        assertEquals("153.30", server.balance(uid));
        assertTrue(server.cartLines(uid).isEmpty());
    }

    @Test
    public void withoutAnAddressItAsksForOneAndTakesThePickedOneForAPayLaterOrder() throws Exception {
        String uid = Buyer.logIn(server, "13900139000").uid;
        // Deleting address 2002 leaves this user without an address, so the sheet has none to
        // show.
        Buyer.post("api-user-putdeladdress.php", "uid=" + uid + "&address_id=2002");
        settle(uid, 2);
        sheet.findViewById(R.id.pay_dialog_content_tv_pay_later).performClick();
        // Without an address, pay-later refuses and only shows a toast.
        assertEquals("请选择收货地址", Buyer.lastToast());

        Buyer.post("api-user-putaddaddress.php", "uid=" + uid + "&name=王磊&phoneNumber=13900139000&province=浙江省"
                + "&city=杭州市&country=上城区&address=解放路1号&cid=1");
        sheet.findViewById(R.id.pay_dialog_content_add_address_tv).performClick();
        // Peeking leaves the intent queued for next to open the chooser, and the kept intent is
        // the one the result is delivered against.
        Intent request = shadowOf(index).peekNextStartedActivity();
        SelectAddActivity select = next(index, SelectAddActivity.class);
        ListView addresses = (ListView) select.findViewById(R.id.select_add_listview);
        waitUntil(() -> addresses.getChildCount() == 1);
        addresses.getChildAt(0).findViewById(R.id.address_add_container).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not route the chooser's result back by itself, so its code and intent
        // are handed to the activity by hand.
        shadowOf(index).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("王磊", sheetText(R.id.pay_dialog_content_tv_name));
        assertEquals("浙江省杭州市上城区解放路1号", sheetText(R.id.pay_dialog_content_tv_address));

        sheet.findViewById(R.id.pay_dialog_content_tv_pay_later).performClick();
        waitForToast("订单创建成功");
        // A pay-later order is created in state "0" and still empties the cart.
        assertEquals("0", server.orderState(server.orderIds(uid).get(0)));
        assertTrue(server.cartLines(uid).isEmpty());
    }

    @Test
    public void aWrongPasswordOrTooLittleBalanceRefusesAndTheWalletsLeaveTheOrderUnpaid() throws Exception {
        String uid = Buyer.logIn(server, "13900139000").uid;
        settle(uid, 1);
        payByBalance("654321");
        waitForToast("支付密码错误");
        payByBalance(Buyer.PASSWORD);
        waitForToast("余额不足");
        // Both refusals leave a single order, so the retry reused it rather than creating another.
        assertEquals(1, server.orderIds(uid).size());

        sheet.findViewById(R.id.pay_dialog_content_iv_pay_alipay).performClick();
        waitForToast("支付失败，请重试");
        String order = server.orderIds(uid).get(0);
        // The failed Alipay attempt leaves the order in state "0".
        assertEquals("0", server.orderState(order));

        sheet.findViewById(R.id.pay_dialog_content_iv_pay_wechat).performClick();
        waitForToast("正在跳转支付");
        // The WeChat tap adds a second order id while the first order stays unpaid, and the last
        // request recorded by WXAPIFactory carries a prepay id beginning "wx".
        assertEquals(2, server.orderIds(uid).size());
        assertEquals("0", server.orderState(order));
        assertTrue(WXAPIFactory.getLastSentReq().prepayId.startsWith("wx"));
    }
}
