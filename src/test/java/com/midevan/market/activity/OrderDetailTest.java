/*
 * Robolectric tests cover the order detail, the tracking screen a waybill opens, and the
 * delivery-check list, all loaded from the test server seeded by OrderTestBase. The first test
 * goes from a list row to the detail and scrolls the detail's RecyclerView to reach its lower
 * items. It then opens tracking from the express strip and asks for a refund. The second posts
 * KeyValuePair events on the default EventBus after changing the stored state, and watches the
 * unpaid detail reload. The third starts the tracking and check activities directly with intent
 * extras. Views are read only after waitUntil sees the load end, plus a short idle for layout.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.event.KeyValuePair;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 22, 25 and 28: an order row opens its detail; a waybill opens its tracking; a refund; the delivery list. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderTestBase {

    @Test
    public void rowOpensTheDetailAndItsWaybillTheTrackingNewestFirst() throws Exception {
        login();
        final OrderActivity orders = orders(-1);
        // Both seed orders load, and row 1 is the shipped one.
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        idle(100);
        OrderDetailActivity detail = detail(orders, 1);
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "已发货") && shows(screen, "杭州站"));
        assertTrue(shows(screen, "赣南脐橙 5斤装 果径75-80mm") && shows(screen, "x2") && shows(screen, "39.90"));
        assertTrue(shows(screen, "订单号：" + SHIPPED));
        android.support.v7.widget.RecyclerView items = (android.support.v7.widget.RecyclerView) detail.findViewById(R.id.order_detail_rc);
        // The total, consignee, item count and action buttons sit in the last items of the
        // RecyclerView. Scrolling there makes it bind those items so their texts can be found.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        idle(100);
        assertTrue(shows(screen, "86.60") && shows(screen, "收货人：陈静") && shows(screen, "共3件商品"));
        assertTrue(shows(screen, "申请退款") && shows(screen, "确认收货"));
        // Only an unpaid order has a pay countdown, so it is gone here.
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_ll_countdown_container).getVisibility());

        // Scrolls back so that the first item, which holds the express strip, is bound again and
        // can be clicked.
        items.scrollToPosition(0);
        idle(100);
        screen.findViewById(R.id.item_order_detail_state_ll_express).performClick();
        final LogisticalDetailActivity tracking = next(detail, LogisticalDetailActivity.class);
        final ListView steps = (ListView) tracking.findViewById(R.id.lv_logisticaldtail_detail);
        // The tracking list loads asynchronously, so the test waits for all three steps.
        waitUntil(() -> steps.getAdapter().getCount() == 3);
        idle(100);
        // The first row is the latest step and the last row the earliest, which is newest first.
        assertEquals("【杭州市】快件正在派送中，派送员：李师傅 13700137000", text(steps.getChildAt(0)));
        assertEquals("【杭州市】圆通速递 杭州西湖分部 已揽收", text(steps.getChildAt(2)));

        detail.findViewById(R.id.order_detail_btn_cancel).performClick(); // 申请退款
        confirm();
        // The test ends once the server records the refund as "5", without checking how the detail
        // redraws.
        waitUntil(() -> "5".equals(server.orderState(SHIPPED)));
    }

    /**
     * Reads the step text of one tracking row.
     */
    private static String text(View step) {
        return ((TextView) step.findViewById(R.id.tv_item_logisticaldetail_introduce)).getText().toString();
    }

    /** An unpaid order shows its pay countdown; order events reload the detail into each later state's buttons. */
    @Test
    public void unpaidDetailCountsDownAndFollowsOrderEvents() throws Exception {
        login();
        final OrderActivity orders = orders(-1);
        waitUntil(() -> list(orders).getAdapter().getItemCount() == 2);
        idle(100);
        OrderDetailActivity detail = detail(orders, 0);
        View screen = detail.getWindow().getDecorView();
        Button pay = (Button) detail.findViewById(R.id.order_detail_btn_pay);
        Button cancel = (Button) detail.findViewById(R.id.order_detail_btn_cancel);
        assertTrue(shows(screen, "待付款") && shows(screen, "山东铁棍山药 2斤装"));
        // An unpaid order shows its countdown box.
        assertTrue(detail.findViewById(R.id.order_detail_ll_countdown_container).isShown());
        String countdown = ((TextView) detail.findViewById(R.id.order_detail_tv_pay_countdown)).getText().toString();
        // Requires two digits each for days, hours, minutes and seconds. The actual text is the
        // failure message.
        assertTrue(countdown, countdown.matches("\\d\\d天 \\d\\d时\\d\\d分钟\\d\\d秒"));
        assertEquals("去支付", pay.getText().toString());
        assertEquals("取消订单", cancel.getText().toString());

        // The event names the shipped order while the unpaid one is open. The loading dialog stays
        // hidden, which shows no reload started.
        EventBus.getDefault().post(new KeyValuePair("2", SHIPPED)); // another order's event: no reload
        assertFalse(detail.dialog.isShowing());
        String[] states = {"2", "5"};
        // For each state, the server is updated before the event is posted, so the reload reads
        // the new state. The test then waits until the dialog closes and the loaded state matches.
        for (String state : states) {
            server.setOrderState(UNPAID, state);
            EventBus.getDefault().post(new KeyValuePair(state, UNPAID));
            waitUntil(() -> !detail.dialog.isShowing() && state.equals(detail.orderDetail.data.state));
            idle(100);
            assertFalse(detail.findViewById(R.id.order_detail_ll_countdown_container).isShown());
            assertEquals(View.GONE, pay.getVisibility());
        }
        // After the loop the last state is "5". The detail shows it as refunding, and the cancel
        // button turns into a refunding label that can't be tapped.
        assertTrue(shows(screen, "退款中"));
        assertEquals("退款中", cancel.getText().toString());
        assertFalse(cancel.isClickable());
    }

    /** The tracking of an unknown waybill says there is none; the delivery list shows each site's waybill. */
    @Test
    public void emptyTrackingAndTheDeliveryList() throws Exception {
        login();
        // A waybill the server has no tracking for.
        Intent track = new Intent(RuntimeEnvironment.getApplication(), LogisticalDetailActivity.class)
                .putExtra("eid", "SF0000000000").putExtra("type", "shunfeng");
        final LogisticalDetailActivity tracking = Robolectric.buildActivity(LogisticalDetailActivity.class, track).setup().get();
        waitUntil(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the list stays empty.
        assertEquals(0, ((ListView) tracking.findViewById(R.id.lv_logisticaldtail_detail)).getAdapter().getCount());

        server.setOrderState(UNPAID, "4"); // the seller ships it with a waybill
        String[] orders = {SHIPPED, UNPAID};
        // The unpaid order's waybill is built from its id from index 6 on.
        // "2405201015330002".substring(6) is "1015330002", so the expected text is "顺丰速运
        // SF10153300021".
        String[] waybills = {"圆通速递 YT9876543210", "顺丰速运 SF" + UNPAID.substring(6) + "1"};
        for (int i = 0; i < orders.length; i++) {
            Intent check = new Intent(RuntimeEnvironment.getApplication(), LogisticalCheckActivity.class)
                    .putExtra("order_id", orders[i]);
            // A fresh check activity is built for each order id.
            final LogisticalCheckActivity delivery = Robolectric.buildActivity(LogisticalCheckActivity.class, check).setup().get();
            final ListView sites = (ListView) delivery.findViewById(R.id.lv_logisticalcheck_container);
            // Each order has exactly one delivery site.
            waitUntil(() -> sites.getAdapter().getCount() == 1);
            idle(100);
            assertTrue(shows(sites, "杭州站") && shows(sites, waybills[i]));
        }
    }
}
