/*
 * Covers the coupon round trip. The order confirmation opens the coupon list for result with the
 * order total, the list returns the chosen coupon, and the confirmation shows the reduced total
 * and submits it to the payment screen. The second test covers three cases: a total below the
 * coupon's minimum, a share that yields no coupon for a fresh user, and the strike-through on a
 * recycled coupon row. confirm() builds the confirmation from a one-item Intent and waits for an
 * address. The static selectedAddressId is zeroed first so that wait sees a new value.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midevan.market.Buyer;
import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.bean.AnchuCouponBean;
import com.midevan.market.fragment.ShareWelcomeFragment;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the coupon list returns the chosen coupon to the order confirmation, which applies it. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends ShopTestBase {

    /** Opens the coupon list as the confirmation screen picks a coupon for an order of this total. */
    private static AnchuRedPacketActivity pickFor(ConfirmOrderActivity confirm, float total) throws Exception {
        // Started from the confirmation itself so the result returns to it; next() then yields the
        // list activity that call started.
        confirm.startActivityForResult(new Intent(confirm, AnchuRedPacketActivity.class)
                .putExtra(ConfirmOrderActivity.USE_COUPON_KEY, true)
                .putExtra(ConfirmOrderActivity.ORDER_TOTAL_KEY, total), ConfirmOrderActivity.REQUEST_COUPON);
        AnchuRedPacketActivity coupons = next(confirm, AnchuRedPacketActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.anchu_coupon_ll_list);
        // Waits until the list has rows or shows its empty view, so callers can inspect either
        // outcome.
        waitUntil(() -> list.getChildCount() > 0 || coupons.emptyView.isShown());
        return coupons;
    }

    private static ConfirmOrderActivity confirm(String pid, String price) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("Type", "2").putExtra("product_id", pid).putExtra("buy_num", "1")
                .putExtra("price", price).putExtra("title", "").putExtra("img", "").putExtra("station_id", "1");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // A non-zero id marks that the confirmation has loaded an address.
        waitUntil(() -> ConfirmOrderActivity.selectedAddressId != 0);
        return confirm;
    }

    @Test
    public void theChosenCouponComesBackAndTheServerTakesItOffTheTotal() throws Exception {
        Buyer.logIn(server, "13800138000");
        ConfirmOrderActivity.selectedAddressId = 0;
        ConfirmOrderActivity confirm = confirm("3", "69.0");
        // The plus button makes two items, so the total is 2 × 69.0 = 138, the amount passed to
        // the coupon list next.
        tap(confirm.findViewById(R.id.newconfirm_ib_add));
        AnchuRedPacketActivity coupons = pickFor(confirm, 138f);
        ListView list = (ListView) coupons.findViewById(R.id.anchu_coupon_ll_list);
        // The first coupon is worth 10 with a minimum of 59, so a total of 138 qualifies.
        assertEquals("¥10", ((TextView) list.getChildAt(0).findViewById(R.id.item_anchu_coupon_btn_money)).getText().toString());
        assertEquals("满59元可用", ((TextView) list.getChildAt(0).findViewById(R.id.item_anchu_coupon_limit)).getText().toString());

        // Choosing it finishes the list; its result code and Intent are handed back to the
        // confirmation by hand, as the framework would on return.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(),
                shadowOf(coupons).getResultIntent());
        // 138 − 10 = 128, shown with two decimals.
        waitUntil(() -> "128.00".equals(((TextView) confirm.findViewById(R.id.newconfirm_order_total)).getText().toString()));
        assertEquals(4001, confirm.couponId);

        tap(confirm.findViewById(R.id.newconfirm_order_btn_submit));
        waitUntil(() -> confirm.isFinishing());
        PayActivity pay = next(confirm, PayActivity.class);
        // The wait for a non-negative totalMoney marks that the amount has arrived; 128.0 shows
        // the server applied the coupon too.
        waitUntil(() -> pay.totalMoney >= 0);
        assertEquals("128.0", ((TextView) pay.findViewById(R.id.pay_tv_total)).getText().toString());
    }

    @Test
    public void aTooSmallOrderCannotTakeTheCouponAndAShareThatDidNotHappenEarnsNone() throws Exception {
        Buyer.logIn(server, "13800138000");
        ConfirmOrderActivity.selectedAddressId = 0;
        ConfirmOrderActivity confirm = confirm("1", "39.9");
        AnchuRedPacketActivity coupons = pickFor(confirm, 39.9f);
        ListView list = (ListView) coupons.findViewById(R.id.anchu_coupon_ll_list);
        // At 39.9 the order is below the 59 minimum, so the tap leaves the list open.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(coupons.isFinishing());

        // A second buyer with no coupons gets the empty view.
        String uid = Buyer.logIn(server, "13900139000").uid;
        coupons = Robolectric.buildActivity(AnchuRedPacketActivity.class).setup().get();
        AnchuRedPacketActivity empty = coupons;
        waitUntil(() -> empty.emptyView.isShown());

        // The welcome fragment's share is only prepared, never completed, so the server still
        // reports no coupons for this user.
        ShareWelcomeFragment welcome = new ShareWelcomeFragment();
        coupons.getSupportFragmentManager().beginTransaction().add(android.R.id.content, welcome).commitNow();
        welcome.getView().findViewById(R.id.new_user_welcome_iv_share).performClick();
        idle(500);
        assertEquals("www.shop.example", ShareSDK.getLastShareParams().getUrl());
        assertTrue(Buyer.post("api-tuan-quan-QuanList.php", "user_id=" + uid).contains("暂无红包"));

        // an expired coupon's row, recycled while scrolling for a valid one
        coupons.coupon = new Gson().fromJson("{\"done\":true,\"data\":[{\"money\":5,\"now_time\":2,\"end_time\":1},"
                + "{\"money\":10,\"now_time\":2,\"end_time\":3}]}", AnchuCouponBean.class);
        // Row 0 has end_time 1 before now_time 2, so it counts as expired and is struck through.
        View row = coupons.adapter.getView(0, null, list);
        TextView money = (TextView) row.findViewById(R.id.item_anchu_coupon_btn_money);
        assertTrue(money.getPaint().isStrikeThruText());
        // Binding row 1 (end 3 after now 2) into that same view must clear the flag, because a
        // recycled view keeps the paint flags of its last binding.
        coupons.adapter.getView(1, row, list);
        assertFalse(money.getPaint().isStrikeThruText());
    }
}
