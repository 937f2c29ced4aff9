/*
 * Walks a purchase from the product detail through order confirmation to the pay screen against
 * the shop server, then checks the order state and balance on the server. buyNow opens the detail,
 * waits for its fragment to load the product, and calls the fragment's private buy-now handler by
 * reflection. submit taps the confirm button and builds the pay screen that the confirmation
 * started, and enterPassword fills in the pay dialog. selectedAddressId is static, so it is zeroed
 * before each confirmation opens.
 */
package com.midevan.market.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.Buyer;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.fragment.ProductDetailFragment;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: buy now opens the order confirmation, which creates the order and opens the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest extends ShopTestBase {

    /** Opens the product and calls the detail's buy-now action, which opens the confirmation. */
    private ConfirmOrderActivity buyNow(String pid) throws Exception {
        ConfirmOrderActivity.selectedAddressId = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("productid", pid);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        ProductDetailFragment fragment = null;
        // Keeps the last ProductDetailFragment among the detail's fragments; if there is none,
        // loaded stays null and the wait below fails.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof ProductDetailFragment ? (ProductDetailFragment) f : fragment;
        }
        final ProductDetailFragment loaded = fragment;
        // The detail loads its product in the background, and buy now needs productInfo to be set.
        waitUntil(() -> loaded.productInfo != null);
        // buyNow is private and takes the clicked view, so it is made accessible and called with
        // null for the view.
        Method buyNow = ProductDetailFragment.class.getDeclaredMethod("buyNow", View.class);
        buyNow.setAccessible(true);
        buyNow.invoke(loaded, (View) null);
        // The handler starts the confirmation through an intent, which next checks and builds as
        // Android would.
        return next(detail, ConfirmOrderActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Submits the confirmation and opens the pay screen it starts, once the amounts have loaded. */
    private PayActivity submit(ConfirmOrderActivity confirm) throws Exception {
        tap(confirm.findViewById(R.id.newconfirm_order_btn_submit));
        // The confirmation finishing is the sign that the order request has come back.
        waitUntil(() -> confirm.isFinishing());
        PayActivity pay = next(confirm, PayActivity.class);
        // A negative totalMoney means the pay screen has not yet loaded the amounts.
        waitUntil(() -> pay.totalMoney >= 0);
        return pay;
    }

    private static void enterPassword(String password) {
        // The latest dialog is the password prompt that the pay button just opened, and its right
        // button submits it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pay_et_password)).setText(password);
        dialog.findViewById(R.id.common_dialog_btn_right).performClick();
    }

    @Test
    public void buyingTwoCreatesTheOrderAndTheBalancePaysIt() throws Exception {
        String uid = Buyer.logIn(server, "13800138000").uid;
        // Product 1 opens at quantity 1; the plus tap below raises it to 2, and 2 × 39.90 gives
        // the 79.80 total.
        ConfirmOrderActivity confirm = buyNow("1");
        // The default address's name appearing shows that the address request has completed.
        waitUntil(() -> "陈静".equals(text(confirm, R.id.newconfirm_tv_name)));
        tap(confirm.findViewById(R.id.newconfirm_ib_add));
        assertEquals("79.80", text(confirm, R.id.newconfirm_order_total));

        PayActivity pay = submit(confirm);
        String order = server.orderIds(uid).get(0);
        // The new order is in state 0 on the server while it is unpaid.
        assertEquals("0", server.orderState(order));
        // The pay screen prints the amounts as plain doubles, which is why these read 79.8 and
        // 200.0 rather than with two decimals.
        assertEquals("79.8", text(pay, R.id.pay_tv_total));
        assertEquals("200.0", text(pay, R.id.pay_tv_money));

        tap(pay.findViewById(R.id.pay_btn_submit));
        // The wrong password is refused with a toast and the order stays unpaid; the second try,
        // with the buyer's password, pays it.
        enterPassword("654321");
        waitUntil(() -> "支付密码错误".equals(Buyer.lastToast()));
        tap(pay.findViewById(R.id.pay_btn_submit));
        enterPassword(Buyer.PASSWORD);
        waitUntil(() -> "2".equals(server.orderState(order)));
        // A short idle lets the success toast, which is posted after the reply, appear before it
        // is read.
        idle(100);
        assertEquals("支付成功", Buyer.lastToast());
        // 200.00 − 79.80 = 120.20 remains on the balance.
        assertEquals("120.20", server.balance(uid));
    }

    @Test
    public void aBuyNumOfTwoIsShownAndOrdered() throws Exception {
        Buyer.logIn(server, "13800138000");
        ConfirmOrderActivity.selectedAddressId = 0;
        // Builds the confirmation straight from extras, with buy_num set to 2 and price 39.9, to
        // check that a preset quantity is shown and charged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("Type", "2").putExtra("product_id", "1").putExtra("buy_num", "2").putExtra("price", "39.9")
                .putExtra("title", "").putExtra("img", "").putExtra("station_id", "1");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // A non-zero selectedAddressId shows that the default address has loaded.
        waitUntil(() -> ConfirmOrderActivity.selectedAddressId != 0);
        assertEquals("2", text(confirm, R.id.newconfirm_tv_num));
        assertEquals("79.80", text(confirm, R.id.newconfirm_order_total));
        // 2 × 39.9 gives 79.80 on the confirmation and 79.8 on the pay screen.
        assertEquals("79.8", text(submit(confirm), R.id.pay_tv_total));
    }

    @Test
    public void theLimitStopsTheQuantityAndANewAddressIsAddedFromTheEmptyAddressRow() throws Exception {
        String uid = Buyer.logIn(server, "13900139000").uid;
        // Deletes address 2002 at the server, which leaves this user with none, so the
        // confirmation shows its empty-address row.
        Buyer.post("api-user-putdeladdress.php", "uid=" + uid + "&address_id=2002");
        // Limit 2, one bought already.
        ConfirmOrderActivity confirm = buyNow("3");
        waitUntil(() -> confirm.findViewById(R.id.newconfirm_ll_address_isempty).isShown());
        tap(confirm.findViewById(R.id.newconfirm_ib_add));
        // The plus tap is refused with the limit toast, and the quantity stays at 1.
        assertEquals("已达到购买上限", Buyer.lastToast());
        assertEquals("1", text(confirm, R.id.newconfirm_tv_num));
        tap(confirm.findViewById(R.id.newconfirm_order_btn_submit));
        // Submitting with no address is refused before any order is created.
        assertEquals("请选择收货地址", Buyer.lastToast());

        tap(confirm.findViewById(R.id.newconfirm_ll_address_isempty));
        // The request is only peeked so that next can still take it, and the same intent is needed
        // later to route the form's result back.
        Intent request = shadowOf(confirm).peekNextStartedActivity();
        AddressManageActivity form = next(confirm, AddressManageActivity.class);
        form.nameEdit.setText("王磊");
        form.phoneEdit.setText("13900139000");
        ((EditText) form.findViewById(R.id.edit_et_address)).setText("解放路1号");
        tap(form.findViewById(R.id.edit_rl_city));
        // Delivers a region as the picker would, with the extras the form reads for the province,
        // city and district and the joined text.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("mCurrentProviceName", "浙江省").putExtra("mCurrentCityName", "杭州市")
                .putExtra("mCurrentDistrictName", "上城区").putExtra("mStrAddress", "浙江省杭州市上城区"));
        tap(form.findViewById(R.id.address_submit_bt));
        waitUntil(() -> form.isFinishing());
        // Passes the saved address back to the confirmation as its result, and the confirmation
        // then shows the new address.
        shadowOf(confirm).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitUntil(() -> "王磊".equals(text(confirm, R.id.newconfirm_tv_name)));
        assertEquals("解放路1号", text(confirm, R.id.newconfirm_tv_add));

        PayActivity pay = submit(confirm);
        tap(pay.findViewById(R.id.pay_btn_submit));
        // The balance cannot cover this order, so paying by balance is refused and the order stays
        // unpaid; its id is kept for the state check at the end.
        assertEquals("余额不足", Buyer.lastToast());
        String order = server.orderIds(uid).get(0);

        // Choosing Alipay ends here in the failure toast.
        pay.findViewById(R.id.pay_cb_alipay).performClick();
        tap(pay.findViewById(R.id.pay_btn_submit));
        waitUntil(() -> "支付失败，请重试".equals(Buyer.lastToast()));
        pay.findViewById(R.id.pay_cb_wechat).performClick();
        tap(pay.findViewById(R.id.pay_btn_submit));
        waitUntil(() -> "正在跳转支付".equals(Buyer.lastToast()));
        // With WeChat chosen, the request sent through the WeChat SDK carries a prepay id that
        // starts with wx, and the server still holds the order in state 0.
        assertTrue(WXAPIFactory.getLastSentReq().prepayId.startsWith("wx"));
        assertEquals("0", server.orderState(order));
    }
}
