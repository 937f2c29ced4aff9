/*
 * Shopping cart tab or screen built with xUtils view injection. onResume, when needReload is set,
 * calls refreshCart, which shows a login prompt for a guest or otherwise fetches the cart through
 * ShoppingCartCallback, and then initAdapter. Prices and the settlement order are computed from
 * ShoppingCartBaseAdapter.selectedIds looked up in BaseApplication.newProducts. EventBus events
 * with value 20001 force a reload, and registration on the bus lasts from the first inflation
 * until onDestroy.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.midevan.market.R;
import com.midevan.market.activity.IndexActivity;
import com.midevan.market.activity.Login_RegisterActivity;
import com.midevan.market.adapter.ShoppingCartBaseAdapter;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewOrderBean;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.event.ActivityResult;
import com.midevan.market.event.NamedValue;
import com.midevan.market.protocal.cart.CartFactoryProvider;
import com.midevan.market.protocal.cart.CartRequestFactory;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.SubmitOrderUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.view.order.SubmitOrderDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.shoppingcart_activity)
public class ShoppingCartFragment extends Fragment {
    protected static final String TAG = "ShoppingCartActivity";

    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;//标题

    @ViewInject(R.id.shoppingcart_needlogin)
    private RelativeLayout needLoginLayout; //没有登陆的布局

    @ViewInject(R.id.toolbar_iv_back)
    private ImageView backButton;

    public static final int MSG_UPDATE_CART = 100;

    public static final int MSG_REMOVE_ITEM = 101;

    public static Handler handler;
    private View cachedView;

    @ViewInject(R.id.shoppingcart_total_container)
    RelativeLayout totalContainer;//底部的总价布局

    @ViewInject(R.id.shoppingcart_selectedAll)
    ImageView selectAllButton;//全选按钮

    @ViewInject(R.id.shoppingcart_lv_productslist)
    private SwipeListView listView; //滑动删除的购物车列表

    @ViewInject(R.id.shoppingcart_tv_total)
    TextView totalPriceView;//合计金额

    /**
     * A fresh dialog is made on each refreshCart, and ShoppingCartCallback shows and dismisses it.
     */
    Dialog loadingDialog;

    ShoppingCartBaseAdapter adapter; //适配器

    /**
     * Created once and reused for every cart request.
     */
    private CartFactoryProvider cartRequest;

    /**
     * Replaced by ShoppingCartCallback on each response; it may be null after an empty response.
     */
    ArrayList<NewProductBean> cartProducts; //购物车数据

    /**
     * Set at the start of every onCreateView.
     */
    private boolean viewCreated = false;

    /**
     * Starts true so the first onResume loads the cart.
     */
    private boolean needReload = true;

    boolean selectAllFlag = false;//全选按钮默认选项

    public static boolean needRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        // The inflated view is cached, so a recreated view reuses the same widgets and the
        // injection and EventBus registration run only once.
        if (cachedView != null) {
            return cachedView;
        } else {
            cachedView = x.view().inject(this, inflater, container);
            titleView.setText(R.string.shoppingcart);
            // 如果是从首页的TAB里跳转过来的，就不需要显示返回按钮
            if (getActivity() instanceof IndexActivity) {
                backButton.setVisibility(View.GONE);
            }
            //使Eventbus在Activity或者Fragment中可以使用了
            if (!EventBus.getDefault().isRegistered(this)) {
                // The isRegistered check avoids registering the same subscriber twice.
                EventBus.getDefault().register(this);
            }
            return cachedView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The injection here runs only when onCreateView did not run first for this instance.
        if (!viewCreated) {
            x.view().inject(this, getView());
        }
    }

    @Event(R.id.shoppingcart_login)
    private void toLogin(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), Login_RegisterActivity.class);
        startActivity(intent);
    }


    void refreshCart() {
        /**
         *未登录需要跳转到未登录的页面  否则查询购物车里面实际的数据
         */
        if (BaseApplication.userData == null || BaseApplication.userData.uid == null) {
            // Guest state: no request is sent, and only the login layout stays visible.
            if (totalContainer != null)
                totalContainer.setVisibility(View.GONE);
            needLoginLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            return;
        }

        // Logged-in state: the total bar and the list are shown before the response arrives.
        totalContainer.setVisibility(View.VISIBLE);
        needLoginLayout.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);
        // Any earlier dialog is dismissed before its reference is replaced, so none is left on
        // screen without a reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // This dialog is the one ShoppingCartCallback.start shows if it is not already showing.
        loadingDialog = DialogUtils.loadDialog(getContext(), true, false);
        if (cartRequest == null) {
            cartRequest = new ShoppingCartCallback(this);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(CartRequestFactory.UID_KEY, BaseApplication.userData.uid);

        cartRequest.setParams(CartRequestFactory.TYPE_NEW_CART,
                params);
        cartRequest.getData();
    }


    @ViewInject(R.id.shoppingcart_isempty)
    ImageView emptyView;

    void initAdapter() {
        // CartSelectionListener gets the list and the total view along with this fragment.
        adapter = new CartSelectionListener(this, getContext(), listView, totalPriceView);
        listView.setAdapter(adapter);
        View.OnClickListener listener = new SelectAllClickListener(this);
        selectAllButton.setOnClickListener(listener);
        // A button still selected from before is clicked once through the new listener, then
        // forced to unselected.
        if (selectAllButton.isSelected()) {
            listener.onClick(selectAllButton);
        }
        selectAllButton.setSelected(false);
    }


    //更新购物车数据
    void updateTotalPrice(TreeSet<Integer> selectedIds) {
        // 运算总花费
        float fee = 0.0f;
        // Ids missing from the global map are skipped.
        TreeMap<Integer, NewProductBean> map = BaseApplication.newProducts;
        for (Integer id : selectedIds) {
            if (map.get(id) == null)
                continue;
            double dprice = map.get(id).current_price;
            // The double product is narrowed back into the float sum. Example: price 2.5 with num
            // '3' plus price 1.2 with num '2' gives about 9.9. num must parse as an int, or
            // parseInt throws.
            fee += Integer.parseInt(map.get(id).num) * dprice;
        }
        // The rounded float is printed with string concatenation, so 9.9 shows as '9.9' rather
        // than '9.90'.
        totalPriceView.setText("" + roundPrice(fee));
    }

    public float roundPrice(float f) {
        BigDecimal b = new BigDecimal(f);
        // Rounds half up to two decimals from the float's exact binary value. Example: 3.456f
        // becomes 3.46 and 3.454f becomes 3.45.
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Event(R.id.shoppingcart_settlement)
    private void submit(View v) {
        // Nothing selected: a toast is shown and no order is built.
        if (ShoppingCartBaseAdapter.selectedIds == null || ShoppingCartBaseAdapter.selectedIds.size() == 0) {
            ToastUtils.showToast(getContext(), R.string.nothing_has_selected);
            return;
        }
        /**
         * 判断库存
         */
        if (adapter.validateStock(ShoppingCartBaseAdapter.selectedIds)) {
            // Every selected id is expected to be in BaseApplication.newProducts here, and the
            // order is built only after adapter.validateStock accepts the selection.
            Iterator<Integer> iterator = ShoppingCartBaseAdapter.selectedIds.iterator();
            TreeMap<Integer, NewProductBean> map = BaseApplication.newProducts;
            ArrayList<NewOrderBean.Item> items = new ArrayList<NewOrderBean.Item>();
            double totalFee = 0.0;
            while (iterator.hasNext()) {
                Integer selectId = iterator.next();
                // The total is summed in double without rounding, unlike the on-screen total.
                totalFee += map.get(selectId).current_price * Integer.parseInt(map.get(selectId).num);
                NewOrderBean.Item orderItem = new NewOrderBean.Item();

                orderItem.goods_number = map.get(selectId).num;
                orderItem.goods_price = "" + map.get(selectId).current_price;
                orderItem.goods_id = "" + map.get(selectId).pid;
                items.add(orderItem);
            }
            SubmitOrderDialog dialog = new SubmitOrderDialog(getActivity());
            // Each item carries num, price and pid from the global product map, as strings.
            dialog.setOrderData(1, items, totalFee);
            dialog.showForNewOrder();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a zero or empty total is reset; any other displayed total is kept.
        if ("0.0".equals(totalPriceView.getText().toString()) || TextUtils.isEmpty(totalPriceView.getText().toString())) {
            totalPriceView.setText("0.0");
            selectAllButton.setSelected(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // needReload is cleared by ShoppingCartCallback.start and set again by failure, by
        // setNeedReload, or by a 20001 event.
        if (needReload) {
            refreshCart();
            initAdapter();//初始化适配器
        }
    }


    @Event(R.id.toolbar_iv_back)
    private void back(View v) {
        Intent intent = new Intent();
        // The host activity is finished with RESULT_OK and an empty intent.
        this.getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    // 重新请求当前用户的购物车数据，参数未使用
    public static void loadCart(String token) {
        // The request goes through a new CartResponseHandler instead of this fragment's callback.
        CartFactoryProvider provider = new CartResponseHandler();
        Map<String, String> params = new HashMap<String, String>();
        // BaseApplication.userData must be non-null here, since uid is read directly.
        params.put(CartRequestFactory.UID_KEY, BaseApplication.userData.uid);
        provider.setParams(CartRequestFactory.TYPE_NEW_CART, params);

        provider.getData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three values are wrapped in an ActivityResult and handed to the SubmitOrderUtils
        // singleton's post.
        SubmitOrderUtils.getInstance().post(new ActivityResult(requestCode, resultCode, data));
    }

    @Subscribe
    public void onRefreshData(NamedValue namedValue) {
        // Any other value is ignored. With 20001 the next onResume reloads, and a name of
        // 'refresh' also reloads at once.
        if (20001 == namedValue.value) {
            //加载网络数据
            setNeedReload(true);
            if (namedValue.name != null && "refresh".equals(namedValue.name))
                refreshCart();
        }
    }

    /**
     * 该fragment生命结束后，销毁Eventbus监听
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Used by ShoppingCartCallback and onRefreshData to decide whether onResume reloads.
     */
    void setNeedReload(boolean reload) {
        needReload = reload;
    }
}
