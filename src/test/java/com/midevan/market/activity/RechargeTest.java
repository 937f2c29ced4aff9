/*
 * Covers topping up the balance with a recharge card and viewing the balance and its bill. Each
 * test logs a new user in by SMS against the ShopTestBase server. It then opens BalanceActivity,
 * or hosts UserCenterFragment, and enters cards in RechargeCardActivity. The recharge helper reads
 * the outcome from the resource id of the image in the dialog that appears, not from any text.
 * Server balances are checked directly, the bill must show one line for the current month, and
 * with the server stopped the bill screen must toast the network error.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.midevan.market.R;
import com.midevan.market.ShopTestBase;
import com.midevan.market.UserCentreSupport;
import com.midevan.market.fragment.UserCenterFragment;
import com.midevan.market.fragment.UserCentreTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.midevan.market.UserCentreSupport.click;
import static com.midevan.market.UserCentreSupport.toast;
import static com.midevan.market.UserCentreSupport.text;
import static com.midevan.market.UserCentreSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36 and 37: topping up with a recharge card, and the balance screen with its bill. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends ShopTestBase {

    /**
     * The same card tops up on its first use and is refused on its second, as the second test
     * shows.
     */
    private static final String CARD = "8888000011112222";

    /** Enters a card number, taps recharge and answers the image of the dialog that comes up. */
    private static int recharge(RechargeCardActivity screen, String card) throws Exception {
        // The dialog showing before the click is kept, so that the wait below compares by identity
        // and goes on only once a new dialog replaces it.
        final Dialog before = ShadowDialog.getLatestDialog();
        type(screen, R.id.recharge_et_input, card);
        click(screen.findViewById(R.id.recharge_btn_recharge));
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        ImageView image = (ImageView) shown.findViewById(R.id.common_imgonly_dialog_iv_middle);
        // The ImageView reference is kept, so its drawable can still be read after the dialog is
        // dismissed.
        shown.dismiss();
        // getCreatedFromResId returns the drawable resource the image was built from, which
        // callers compare with recharge_success_icon or recharge_failt_icon.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void balanceRechargeAndBill() throws Throwable {
        String uid = UserCentreSupport.loginBySms(server, "13900139000").uid;
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        final BalanceActivity balance = controller.get();
        // A fresh user starts at a balance of "0.00", shown with two decimals.
        waitUntil(() -> "0.00".equals(text(balance, R.id.user_tv_balance)));

        click(balance.findViewById(R.id.user_recharge_btn));
        RechargeCardActivity screen = next(balance, RechargeCardActivity.class);
        // The success icon alone is not enough: the server-side balance for this uid must also
        // have risen to 100.00.
        assertEquals(R.drawable.recharge_success_icon, recharge(screen, CARD));
        assertEquals("100.00", server.balance(uid));

        // The card screen is closed and the balance screen cycled through restart, so that its
        // resume shows the new balance.
        screen.finish();
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "100.00".equals(text(balance, R.id.user_tv_balance)));

        click(balance.findViewById(R.id.item_usercenter_balance_bills));
        final BillActivity bill = next(balance, BillActivity.class);
        final ListView lines = (ListView) bill.findViewById(R.id.usercenter_bill_lv);
        waitUntil(() -> lines.getAdapter() != null);
        // After one top-up the bill holds a single line, and its view is built straight from the
        // adapter.
        assertEquals(1, lines.getAdapter().getCount());
        View month = lines.getAdapter().getView(0, null, lines);
        // The month heading is formatted from today's date, so the top-up must be booked in the
        // current month.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(month, R.id.item_bill_tv_month));
        assertTrue(text(month, R.id.item_bill_tv_partone_day).startsWith("时间段："));
        // A top-up is shown as a positive amount, with a plus sign after the currency symbol.
        assertEquals("¥+100.00", text(month, R.id.item_bill_tv_partone_cost));

        // With the server stopped, the next bill screen cannot load, so it must fall back to the
        // network error toast.
        server.stop();
        click(balance.findViewById(R.id.item_usercenter_balance_bills));
        final BillActivity offline = next(balance, BillActivity.class);
        // The loading dialog field must close even on failure before the toast is checked.
        waitUntil(() -> !offline.dialog.isShowing());
        assertEquals(offline.getString(R.string.net_error), toast());
    }

    @Test
    public void cardTopsUpOnceAndTheUserCentreShowsItAndUnknownOrEmptyCardsAreRefused() throws Throwable {
        String uid = UserCentreSupport.loginBySms(server, "13900139000").uid;
        ActivityController<FragmentActivity> centre = UserCentreTest.host(new UserCenterFragment());
        // The user centre shows the balance with a space after the symbol, unlike the balance
        // screen.
        waitUntil(() -> shows(centre.get().getWindow().getDecorView(), "¥ 0.00"));
        RechargeCardActivity screen = Robolectric.buildActivity(RechargeCardActivity.class).setup().get();
        assertEquals(R.drawable.recharge_success_icon, recharge(screen, CARD));
        // A pause and resume makes the fragment show the new balance without being rebuilt.
        centre.pause().resume();
        waitUntil(() -> shows(centre.get().getWindow().getDecorView(), "¥ 100.00"));
        // A reused card and an unknown number both get the failure icon, and the balance must stay
        // at 100.00.
        assertEquals(R.drawable.recharge_failt_icon, recharge(screen, CARD));
        assertEquals(R.drawable.recharge_failt_icon, recharge(screen, "1234567890"));
        assertEquals("100.00", server.balance(uid));

        // A card number of only spaces counts as empty. It is refused by a toast right after the
        // click, with no dialog to wait for.
        type(screen, R.id.recharge_et_input, "  ");
        click(screen.findViewById(R.id.recharge_btn_recharge));
        assertEquals("卡号不能为空", toast());
    }
}
