/*
 * Shows the signed-in user's orders in a RecyclerView inside an OrderActivity, with push-up
 * paging. loadOrders builds an order-list request handled by OrderListLoader. Depending on
 * loadingMore, the loader either replaces orderData, behind a loading dialog, or appends to it
 * while the footer animates. The package-visible fields orderData, adapter, page, loadingMore,
 * loadingDialog, footerView, refreshLayout and emptyImage are shared with OrderListLoader,
 * OrderItemClickListener and OrderRefreshListener. EventBus events from other screens update or
 * remove single rows, and the host activity's current tab decides which.
 */
package com.midevan.market.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.activity.OrderActivity;
import com.midevan.market.adapter.recycler.BaseRecyclerAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.base.ClickViewHolder;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.event.EnabledHolder;
import com.midevan.market.event.TitledLink;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.LogUtils;
import com.midevan.market.utils.SubmitOrderUtils;
import com.midevan.market.view.FooterView;
import com.midevan.market.view.SuperSwipeRefreshLayout;
import com.midevan.market.viewholder.OrderHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单管理
 */
@ContentView(R.layout.fragment_order)
public class OrderFragment extends Fragment {
    /**
     * The ViewInject fields are filled by the xUtils inject call in onCreateView and are null
     * before it.
     */
    @ViewInject(R.id.order_rc_list)
    private RecyclerView orderList;

    @ViewInject(R.id.order_rf)
    SuperSwipeRefreshLayout refreshLayout;

    /**
     * 无数据时显示的图片
     */
    @ViewInject(R.id.order_iv_empty)
    ImageView emptyImage;
    /**
     * 订单请求
     */
    private OrderProtocol orderRequest;

    /**
     * 订单数据
     */
    OrderListBean orderData;
    /**
     * 订单适配器
     */
    OrderAdapter adapter;

    Dialog loadingDialog;
    /**
     * 加载更多界面
     */
    FooterView footerView;


    /**
     * 根布局
     */
    private View rootView;
    /**
     * Set once onCreateView has injected the views, so onViewCreated does not inject them a second
     * time.
     */
    private boolean injected = false;

    /**
     * 订单当前分页
     */
    int page = 1;
    /**
     * 是否加载更多
     */
    boolean loadingMore = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Guarded because onViewCreated can run more than once, and EventBus throws on a second
        // register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onViewCreated(view, savedInstanceState);
        // Injection normally happens in onCreateView, so this branch runs only if that did not.
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and returned on later calls, so the list, adapter and loaded
        // pages survive view recreation, and initList runs only once.
        if (rootView != null) {
            return rootView;
        }
        injected = true;
        rootView = x.view().inject(this, inflater, container);
        //调用初始化方法
        initList();
        return rootView;
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // Paging restarts at page 1. Pulling is turned off, so push-up load-more, handled by
        // OrderRefreshListener, is the only gesture. The FooterView is kept so OrderListLoader can
        // start and stop its animation.
        page = 1;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(linearLayoutManager);
        adapter = new OrderAdapter();
        adapter.setListener(new OrderItemClickListener(this));
        orderList.setAdapter(adapter);
        refreshLayout.setOnPushLoadMoreListener(new OrderRefreshListener(this));
        View footerLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_dot_footerview, null);
        footerView = (FooterView) footerLayout.findViewById(R.id.dot_footerview);
        refreshLayout.setFooterView(footerLayout);
        refreshLayout.setRefreshing(false);
        refreshLayout.setCanPull(false);
    }

    /**
     * 订单请求
     *
     * @param orderType 订单类型，-1 时类型参数传空
     */
    public void loadOrders(int orderType, int page, boolean show) {
        // Every OrderListLoader callback reads loadingMore, so it must be set before the request
        // starts. True appends results behind the footer animation; false replaces the list behind
        // a dialog.
        loadingMore = show;
        this.page = page;
        orderRequest = new OrderListLoader(this);
        HashMap<String, String> params = new HashMap<>();
        // Requires a signed-in user, since the uid comes from BaseApplication.userData.
        params.put(OrderFactory.uidKey, BaseApplication.userData.uid);
        // The page asked for is kept in this.page and sent; onLoadMore has already increased it
        // before calling.
        params.put(OrderFactory.pageKey, "" + this.page);
        if (orderType == OrderActivity.ORDER_TYPE_ALL_NONE) {
            params.put(OrderFactory.typeKey, "");
        } else {
            params.put(OrderFactory.typeKey, "" + orderType);
        }
        // The first argument picks the request; the list page travels in params.
        orderRequest.setParams(OrderFactory.ORDER_LIST_TYPE, params);
        orderRequest.getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from its first page when the fragment resumes, but only while the
        // activity marks it enabled, then clears that mark.
        if (((OrderActivity) getActivity()).isPageEnabled) {
            // A non-load-more request replaces orderData, so the list starts again at page 1.
            loadOrders(((OrderActivity) getActivity()).orderType, 1, false);
            ((OrderActivity) getActivity()).markNotRefreshing();
        }
    }


    /**
     * 订单列表适配器
     *
     * @see OrderListLoader#success(int, Object)
     */
    class OrderAdapter extends BaseRecyclerAdapter {

        @Override
        public ClickViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Every holder receives the whole orderData at creation, and again in bindHolder.
            OrderHolder holder = new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_layout, null), parent.getContext());
            holder.setData(orderData);
            return holder;
        }

        @Override
        public void bindHolder(ClickViewHolder holder, int position) {
            // A reload replaces orderData, so holders made before it are handed the new list.
            holder.setData(orderData);
            super.bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the first successful load sets orderData.
            return orderData != null && orderData.data != null ? orderData.data.size() : 0;
        }

    }

    public void refresh() {

    }

    @Subscribe
    public void onOrderStateChangeEvent(TitledLink order) {
        // The host activity's current tab index decides the action. On tab 0 the matching row
        // stays and its state is set to the event's title; on tabs 1 to 4 the matching row is
        // removed. Only the first row with that id is touched, and other tab indexes do nothing.
        switch (((OrderActivity) getActivity()).currentPageIndex) {
            case 0:
                // The row is found by its order id, as the comment screen and the detail's pay
                // sheet do not know the row's position (they send 0 and -1).
                for (int i = 0; i < orderData.data.size(); i++) {
                    if (orderData.data.get(i).order_id.equals(order.url)) {
                        orderData.data.get(i).state = order.title;
                        LogUtils.d(order.title);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                for (int i = 0; i < orderData.data.size(); i++) {
                    if (orderData.data.get(i).order_id.equals(order.url)) {
                        // The loop breaks right after the removal, so the shifted indexes are
                        // never visited, and notifyItemRemoved keeps the adapter in step with
                        // orderData.
                        orderData.data.remove(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EnabledHolder orderState) {
        // Acts only when the event reports not enabled. The changed order comes from the
        // SubmitOrderUtils singleton rather than the event. Tab 0 updates the row at the stored
        // position with the stored state; tabs 1 to 4 remove the row whose id matches the stored
        // order id.
        if (!orderState.isEnabled()) {
            switch (((OrderActivity) getActivity()).currentPageIndex) {
                case 0:
                    orderData.data.get(SubmitOrderUtils.getInstance().getPosition()).state =
                            SubmitOrderUtils.getInstance().getState();
                    adapter.notifyItemChanged(SubmitOrderUtils.getInstance().getPosition());
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                    for (int i = 0; i < orderData.data.size(); i++) {
                        if (orderData.data.get(i).order_id.equals(SubmitOrderUtils.getInstance().getOrderId())) {
                            orderData.data.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;

                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
