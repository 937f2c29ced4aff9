/*
 * Shows one order's details and its action buttons. initView reads the order type, id and list
 * bean from the intent and calls loadOrderDetail, which sends an ORDER_DETAIL_TYPE request through
 * OrderDetailCallback. bindOrderDetail flattens orderDetail into two index-aligned lists, one of
 * row types and one of row data, for the RecyclerView adapter. renderActionButtons then fills the
 * adapter and sets the bottom buttons from the order's state string. The activity stays subscribed
 * to the default EventBus from onCreate to onDestroy and reloads whenever a KeyValuePair event
 * names this order.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.adapter.OrderDetailAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.OrderDetailBean;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.KeyValuePair;
import com.midevan.market.listener.CommentOrderListener;
import com.midevan.market.listener.ConfirmReceiptListener;
import com.midevan.market.listener.DeleteOrderListener;
import com.midevan.market.listener.OrderDetailPayListener;
import com.midevan.market.listener.RefuseRefundListener;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.protocal.product.ProductFactory;
import com.midevan.market.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailActivity extends BaseActivity
{
    /**
     * The button logic switches on the server's state string, not on these constants.
     */
    public static final int STATE_UNPAID = 0;

    public static final int STATE_CANCELLED = 1;

    public static final int STATE_SHIPPED = 2;

    public static final int STATE_RECEIVED = 3;

    public static final int STATE_COMMENTED = 4;

    public static final int STATE_REFUNDING = 5;
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.order_detail_btn_pay)
    private Button payButton;
    @ViewInject(R.id.order_detail_rc)
    private RecyclerView recyclerView;
    @ViewInject(R.id.order_detail_buttom_container)
    private RelativeLayout bottomContainer;
    @ViewInject(R.id.order_detail_tv_pay_countdown)
    private TextView payCountdownView;
    @ViewInject(R.id.order_detail_ll_countdown_container)
    private LinearLayout countdownContainer;
    @ViewInject(R.id.order_detail_btn_cancel)
    private Button cancelButton;
    Dialog dialog;
    /**
     * bindOrderDetail reads orderDetail.data, so this bean must be set before it runs.
     */
    OrderDetailBean orderDetail;
    /**
     * Parallel lists: itemTypes at index i tells the adapter how to render itemData at the same
     * index, so the two are always appended together.
     */
    private ArrayList<Integer> itemTypes;
    private ArrayList itemData;
    private OrderDetailAdapter detailAdapter;
    /**
     * initView replaces this with the intent's order id. That id is both the request key and the
     * value matched against incoming events.
     */
    public String orderId = "-1";
    /*-1 表示未订单页面传过来， 用于订单类型未知时*/

    private int orderType = -1;
    /**
     * Handed to CommentOrderListener when the order is waiting for a comment.
     */
    private OrderListBean.OrderBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Order events (KeyValuePair) reload the detail while the screen lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData()
    {
        titleView.setText(R.string.order_detail);
        itemTypes = new ArrayList<>();
        itemData = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        detailAdapter = new OrderDetailAdapter();
        // The adapter is given an OrderItemClickListener bound to this activity.
        detailAdapter.setListener(new OrderItemClickListener(this));
        recyclerView.setAdapter(detailAdapter);
    }

    @Override
    protected void initView()
    {
        // Missing extras give -1 for the type and null for the id.
        orderType = getIntent().getIntExtra(AppConfig.positionKey, -1);
        orderId = getIntent().getStringExtra(AppConfig.orderIdKey);
        orderBean = (OrderListBean.OrderBean) getIntent().getSerializableExtra(ProductFactory.PRODUCTS_INFO_KEY);
        loadOrderDetail();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order_detail;
    }


    private void loadOrderDetail()
    {
        OrderProtocol detailTask = new OrderDetailCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(OrderFactory.uidKey, BaseApplication.userData.uid);
        params.put(OrderFactory.orderIdKey, orderId);
        detailTask.setParams(OrderFactory.ORDER_DETAIL_TYPE, params);
        detailTask.getData();
    }

    final void bindOrderDetail()
    {
        //传递orderId，给适配器用
        orderDetail.data.setOrder_id(orderId);
        LogUtils.d(orderDetail.data.order_id);
        // Both lists are cleared so that a reload rebuilds them instead of appending to the old
        // rows.
        itemTypes.clear();
        itemData.clear();
        //店铺信息
        itemTypes.add(0);
        itemData.add(orderDetail.data);
        //商品信息
        for (OrderDetailBean.DetailBean.Products products : orderDetail.data.products)
        {
            if (products.product != null && products.product.size() > 0)
            {
                itemTypes.add(2);
                itemData.add(products);
                for (OrderDetailBean.DetailBean.Product product : products.product)
                {
                    itemTypes.add(3);
                    itemData.add(product);
                }
            }
        }
        // Rows 4 and 5 are both backed by the whole order data and close the list.
        itemTypes.add(4);
        itemData.add(orderDetail.data);
        itemTypes.add(5);
        itemData.add(orderDetail.data);
        renderActionButtons();
    }

    private void renderActionButtons()
    {
        // The adapter gets the lists before the switch, so the rows refresh even for states the
        // switch ignores.
        detailAdapter.setData(itemTypes, itemData);
        detailAdapter.notifyDataSetChanged();
        // Hidden first and shown again only for the unpaid state.
        countdownContainer.setVisibility(View.GONE);
        switch (orderDetail.data.state)
        {
            case "0":  //待付款
                SimpleDateFormat format = new SimpleDateFormat("dd天 HH时mm分钟ss秒");
                // Works in seconds: ten days, minus the time since create_time, minus 32 hours,
                // then multiplied by 1000. For an order created 86,400 s ago this gives (864,000 −
                // 86,400 − 115,200) × 1000 = 662,400,000 ms. create_time must be a decimal string,
                // or Long.parseLong throws NumberFormatException.
                long remainingMillis = (10l * 24l * 60l * 60l -
                        (System.currentTimeMillis() / 1000l - Long.parseLong(orderDetail.data.create_time)) -
                        32l * 60l * 60l) * 1000l;
                // The millisecond value is wrapped in a Date and printed with the
                // day-hour-minute-second pattern above.
                Date date = new Date(remainingMillis);
                bottomContainer.setVisibility(View.VISIBLE);
                payCountdownView.setText(format.format(date));
                countdownContainer.setVisibility(View.VISIBLE);
                payButton.setText(R.string.pay);
                cancelButton.setText(R.string.negativeorder);
                payButton.setOnClickListener(new OrderDetailPayListener(this, orderDetail.data));
                DeleteOrderListener deleteListener = new DeleteOrderListener(this, orderId, orderType);
                // Type 2 is set on the listener before it is attached to the cancel button.
                deleteListener.setType(2);
                cancelButton.setOnClickListener(deleteListener);
                break;
            case "2":  //待发货
                bottomContainer.setVisibility(View.VISIBLE);
                cancelButton.setText(R.string.refuse);
                cancelButton.setOnClickListener(new RefuseRefundListener(this, orderId, orderType));
                payButton.setVisibility(View.GONE);
                break;
            // State "3" only relabels the cancel button and hides the pay button; no listener is
            // attached in this case.
            case "3":
                bottomContainer.setVisibility(View.VISIBLE);
                cancelButton.setText(R.string.refuse);
                payButton.setVisibility(View.GONE);
                break;
            case "4":  //待收货
                bottomContainer.setVisibility(View.VISIBLE);
                cancelButton.setText(R.string.refuse);
                cancelButton.setOnClickListener(new RefuseRefundListener(this, orderId, orderType));
                payButton.setText(R.string.received);
                payButton.setOnClickListener(new ConfirmReceiptListener(orderType, BaseApplication.userData.uid, orderId, this));
                break;
            case "5":  //退款申请中
                bottomContainer.setVisibility(View.VISIBLE);
                cancelButton.setText(R.string.refuseing);
                // The button stays visible but ignores taps.
                cancelButton.setClickable(false);
                payButton.setVisibility(View.GONE);
                break;
            case "6":  //待评价
                bottomContainer.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                payButton.setText(R.string.comment);
                payButton.setOnClickListener(new CommentOrderListener(this, orderBean));

                break;
            // States 7 to 9 hide both buttons but leave the bottom container's visibility as it
            // was.
            case "7":
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                break;
            case "8":
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                break;
            case "9":
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                break;
            // States 1 and 10, like any string without a case, change no button.
            case "1":
            case "10":
                break;
        }
    }


    @Subscribe
    public void onOrderStateChangeEvent(KeyValuePair kvp)
    {
        // Events for other orders are ignored; a match sends the detail request again.
        if (orderId.equals(kvp.value))
        {
            loadOrderDetail();
        }
    }
}
