/*
 * Shows the order confirmation screen for two flows chosen by the "Type" extra: "1" checks out the
 * products selected in the shopping cart, grouped by station, and "2" buys one product now with a
 * quantity the user can change. initView loads the user's address list and, from the static cart
 * selection, builds the flat products list, totalPrice and the station-grouped map. initData then
 * fills the views for the chosen flow. Address and coupon screens report back through
 * onActivityResult, which updates the shown address, the static selectedAddressId or the coupon
 * request. submit turns an OrderBean into JSON with Gson and sends it as the create-order request.
 */
package com.midevan.market.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midevan.market.R;
import com.midevan.market.adapter.ConfirmOrderAdapter;
import com.midevan.market.adapter.ShoppingCartBaseAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.NewProductBean;
import com.midevan.market.bean.OrderBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.protocal.reward.CouponFactory;
import com.midevan.market.protocal.reward.CouponRequest;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.view.ListViewForScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ConfirmOrderActivity extends BaseActivity {

    @ViewInject(R.id.newconfirm_order_scrollview)
    private ScrollView scrollView;      //订单确认页面的主要内容
    /**
     * Keyed by station id; as a TreeMap with string keys, the groups come out in string order,
     * e.g. "1" before "3".
     */
    private TreeMap<String, ArrayList<NewProductBean>> groupedProducts; //根据站点分组的商品
    private AddressRequestBase request;  //获取地址的信息

    @ViewInject(R.id.newconfirm_ll_address_isempty)
    LinearLayout addressEmptyLayout;  //没有地址的布局

    @ViewInject(R.id.newconfirm_adr_container)
    LinearLayout addressContainer;  //有地址时显示的地址的布局

    Intent intent;  //启动本页面的Intent
    Bundle extras;
    /**
     * In the cart flow this holds every selected cart bean in selectedIds order; in the buy-now
     * flow initData replaces it with one bean built from the extras.
     */
    private ArrayList<NewProductBean> products;   //商品数据
    /**
     * Sum of num × current_price over the cart selection; it starts at 0 and is only added to in
     * initView.
     */
    private double totalPrice;  //订单总价
    @ViewInject(R.id.newconfirm_tv_name)
    private TextView nameText;  //地址姓名
    @ViewInject(R.id.newconfirm_tv_tel)
    private TextView telText;   //地址手机号码
    @ViewInject(R.id.newconfirm_tv_add)
    private TextView addressText;   //地址
    @ViewInject(R.id.newconfirm_add_address_tv)
    private TextView addAddressText;    //添加地址
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;     //标题
    @ViewInject(R.id.newconfirm_order_total)
    TextView totalText;   //结算的总钱数

    @ViewInject(R.id.newconfirm_order_btn_submit)
    Button submitButton;   //提交按钮

    /**
     * One list per known station id "1" to "6"; each stays null until a product of that station is
     * seen.
     */
    private ArrayList<NewProductBean> productsStation1; //站点1下的商品
    private ArrayList<NewProductBean> productsStation2; //站点2下的商品
    private ArrayList<NewProductBean> productsStation3; //站点3下的商品
    private ArrayList<NewProductBean> productsStation4; //站点4下的商品
    private ArrayList<NewProductBean> productsStation5; //站点5下的商品
    private ArrayList<NewProductBean> productsStation6; //站点6下的商品
    /**
     * These three codes serve both as request codes and as the result codes that onActivityResult
     * branches on.
     */
    public static final int REQUEST_SELECT_ADDRESS = 10010;
    public static final int REQUEST_ADDRESS_MANAGE = 10011;
    public static final int REQUEST_COUPON = 202;
    /**
     * Static, so the chosen address id outlives this instance; 0 means no address is chosen and
     * makes submit show a toast instead of ordering.
     */
    public static int selectedAddressId = 0;

    private View contentView;
    private String type;
    //商品数量
    @ViewInject(R.id.newconfirm_tv_num)
    private TextView quantityText;
    //减少增加商品数量的布局
    @ViewInject(R.id.newconfirm_ll_change_num_container)
    private LinearLayout quantityContainer;
    /**
     * Buy-now quantity shown in quantityText; sub keeps it at 1 or more and add stops it at
     * limitNum.
     */
    private int quantity = 1;
    //数量限制
    private int limitNum = 0;
    //购买数量
    int buyNum;
    //商品价格
    double price;
    private String stationId;

    private OrderBean.Item item;
    /**
     * Stays 0 until a coupon screen returns, and becomes -1 if that result lacks the coupon id
     * extra; submit sends it as quanitem_id.
     */
    public int couponId;
    Dialog dialog;
    /**
     * Always two decimals, e.g. 17.0 becomes "17.00" and 0.5 becomes "0.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("#0.00");


    /**
     * Distinct station ids of the cart selection, sorted, used to fill groupedProducts.
     */
    TreeSet<String> stationIds;
    public static final String USE_COUPON_KEY = "use_coupon";
    public static final String ORDER_TOTAL_KEY = "order_total";

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_activity;
    }

    /**
     * The cart branch only reads groupedProducts and totalPrice, so initView must already have run
     * for the grouped list and the sum to show.
     */
    @Override
    protected void initData() {

        intent = getIntent();
        extras = intent.getExtras();
        type = extras.getString("Type");
        titleText.setText(getResources().getString(R.string.order_confirm));

        if ("1".equals(type)) {

            totalText.setText(""+priceFormat.format( totalPrice));
            productList.setAdapter(new ConfirmOrderAdapter(groupedProducts, this));
            limitNum = extras.getInt("limitNum");

        } else if ("2".equals(type)) {
            quantityContainer.setVisibility(View.VISIBLE);
            // The quantity starts at buy_num and drives the totals and the submitted order.
            quantity = buyNum = new Integer(extras.getString("buy_num"));
            quantityText.setText(""+quantity);
            // Price arrives as a string extra and is parsed; a non-numeric value throws
            // NumberFormatException.
            price = new Double(extras.getString("price"));
            limitNum = extras.getInt("limitNum");
            if (!TextUtils.isEmpty(extras.getString("station_id"))) {
                stationId = extras.getString("station_id");
            }
            // Replaces the cart-derived list from initView with a single bean, so applyCoupon and
            // the adapter see only this product.
            products = new ArrayList<>();
            NewProductBean productBean = new NewProductBean();
            productBean.num = "" + buyNum;
            productBean.current_price = price;
            productBean.pid = Integer.parseInt(extras.getString("product_id"));
            productBean.title = extras.getString("title");
            productBean.img = extras.getString("img");
            products.add(productBean);
            // Without a station_id no grouped map is made and no adapter is set, so the list stays
            // empty while the total still shows.
            if (!TextUtils.isEmpty(stationId)) {
                groupedProducts = new TreeMap<>();
                groupedProducts.put(stationId, products);
                productList.setAdapter(new ConfirmOrderAdapter(groupedProducts, this));

            }

            // Example: buy_num "3" and price "12.5" give 37.5, shown as "37.50".
            totalText.setText(""+priceFormat.format(buyNum * price));
        }

    }

    @ViewInject(R.id.newconfirm_order_lv_list)
    private ListViewForScrollView productList;

    @Event(value = R.id.newconfirm_adr_container)
    private void selectAdd(View v) {
        // Opens the address picker marked as called from order confirmation; its choice comes back
        // through the REQUEST_SELECT_ADDRESS branch of onActivityResult.
        final Intent intent = new Intent();
        intent.setClass(this, SelectAddActivity.class);
        intent.putExtra(AppConfig.isConfirmOrderKey, true);
        startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
    }

    /**
     * Starts the address list request for the current user, then walks the cart selection to
     * compute totalPrice and group beans by station. It reads the static selectedIds and
     * BaseApplication.newProducts, so each selected id needs a bean in newProducts.
     */
    @Override
    protected void initView() {
        ProgressDialog dialog = DialogUtils.loadDialog(ConfirmOrderActivity.this);
        //此为获取地址的数据
        Map<String, String> params = new HashMap<>();
        params.put("uid", BaseApplication.userData.uid);
        request = new AddressRequestCallback(ConfirmOrderActivity.this, AddressFactory.TYPE_ADDRESS_LIST_ALT, params, dialog);
        request.getData();
        //此句是获取请求的商品的数据
        products = new ArrayList<>();

        TreeSet<Integer> ids = ShoppingCartBaseAdapter.selectedIds;
        TreeMap<Integer, NewProductBean> cartProducts = BaseApplication.newProducts;
        stationIds = new TreeSet<>();
        if (ids != null && ids.size() > 0) {
            for (Integer id : ids) {
                //商品bean
                NewProductBean productBean = cartProducts.get(id);
                // num is a string, parsed per line; e.g. num "2" at 3.5 plus num "1" at 10.0 gives
                // 17.0.
                totalPrice += Integer.parseInt(productBean.num) * productBean.current_price;
                products.add(productBean);

                // Only ids "1" to "6" are grouped; a bean with any other station still counts in
                // products and totalPrice but appears in no group.
                switch (productBean.station_id) {
                    case "1":
                        if (productsStation1 == null) {
                            productsStation1 = new ArrayList<>();
                        }
                        stationIds.add("1");
                        productsStation1.add(productBean);
                        break;
                    case "2":
                        if (productsStation2 == null) {
                            productsStation2 = new ArrayList<>();
                        }
                        stationIds.add("2");
                        productsStation2.add(productBean);
                        break;
                    case "3":
                        if (productsStation3 == null) {
                            productsStation3 = new ArrayList<>();
                        }
                        stationIds.add("3");
                        productsStation3.add(productBean);
                        break;
                    case "4":
                        if (productsStation4 == null) {
                            productsStation4 = new ArrayList<>();
                        }
                        stationIds.add("4");
                        productsStation4.add(productBean);
                        break;
                    case "5":
                        if (productsStation5 == null) {
                            productsStation5 = new ArrayList<>();
                        }
                        stationIds.add("5");
                        productsStation5.add(productBean);
                        break;
                    case "6":
                        if (productsStation6 == null) {
                            productsStation6 = new ArrayList<>();
                        }
                        stationIds.add("6");
                        productsStation6.add(productBean);
                        break;
                }
            }
            //将在不同站点的商品数据放在列表中
            groupedProducts = new TreeMap<>();
            // Each id in stationIds was added together with its list, so every list put in the map
            // has at least one bean.
            for (String insideStationId : stationIds) {
                switch (insideStationId) {
                    case "1":
                        groupedProducts.put(insideStationId, productsStation1);
                        break;
                    case "2":
                        groupedProducts.put(insideStationId, productsStation2);
                        break;
                    case "3":
                        groupedProducts.put(insideStationId, productsStation3);
                        break;
                    case "4":
                        groupedProducts.put(insideStationId, productsStation4);
                        break;
                    case "5":
                        groupedProducts.put(insideStationId, productsStation5);
                        break;
                    case "6":
                        groupedProducts.put(insideStationId, productsStation6);
                        break;
                }
            }
        }

    }

    //新建地址
    @Event(value = R.id.newconfirm_ll_address_isempty)
    private void addressIsEmpty(View v) {
        // Opens address management with REQUEST_ADDRESS_MANAGE as its type; coming back with that
        // result code reloads the address list.
        Intent i = new Intent();
        i.setClass(this, AddressManageActivity.class);
        i.putExtra(AddressFactory.TYPE_KEY, REQUEST_ADDRESS_MANAGE);
        startActivityForResult(i, REQUEST_ADDRESS_MANAGE);
    }

    //操作返回结果的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, String> params = new HashMap<>();
        // Branching is on resultCode, not requestCode, so each child screen has to return its own
        // constant (10010, 10011, 202) as the result code.
        if (resultCode == REQUEST_SELECT_ADDRESS) {
            //获取选择地址的数据
            int addressId = data.getIntExtra(AppConfig.addressIdKey, 0);
            long addressTel = data.getLongExtra(AppConfig.addressTelKey, 0);
            String addressName = data.getStringExtra(AppConfig.addressNameKey);
            String addressValue = data.getStringExtra(AppConfig.addressKey);
            // selectedAddressId takes the picked id, or 0 if the extra is missing, and submit
            // needs it to be nonzero before it sends an order.
            if (selectedAddressId != addressId) {
                selectedAddressId = addressId;
            }
            setAddress(addressName, addressTel, addressValue);
        } else if (resultCode == REQUEST_ADDRESS_MANAGE) {
            //重新获取下数据
            params.put("uid", BaseApplication.userData.uid);
            // Reuses the request built in initView with fresh params, so the newly managed
            // addresses are fetched again.
            request.setParams(AddressFactory.TYPE_ADDRESS_LIST_ALT, params);
            request.getData();
        } else if (resultCode == RESULT_CANCELED) {
            //重新获取下数据
            params.put("uid", BaseApplication.userData.uid);
            request.setParams(AddressFactory.TYPE_ADDRESS_LIST_ALT, params);
            request.getData();
            // A cancelled child screen reloads the list, blanks the shown address and shows the
            // add-address prompt again; selectedAddressId keeps its value.
            nameText.setText("");
            telText.setText("");
            addressText.setText("");
            addAddressText.setVisibility(View.VISIBLE);
        } else if (resultCode == REQUEST_COUPON) {
            // A missing extra gives -1; the stored field is what applyCoupon and submit send.
            couponId = data.getIntExtra(AnchuRedPacketActivity.COUPON_ID, -1);
            data.getIntExtra(AnchuRedPacketActivity.COUPON_MONEY, -1);
            applyCoupon(couponId);

        }

    }

    /**
     * Asks the server what the coupon does for this order, posting the coupon id and a JSON object
     * from each product id to its quantity. In the buy-now flow every entry uses the live quantity
     * counter; otherwise each bean's num string is parsed. Example: pid 7 num "2" and pid 9 num
     * "1" give {"7":2,"9":1} in some order, and a repeated pid keeps only its last quantity.
     */
    private void applyCoupon(int couponId) {
        Map<Integer, Integer> jsonMap = new Hashtable<>();
        for (int i = 0; i < products.size(); i++) {
            jsonMap.put(products.get(i).pid, "2".equals(type) ? quantity : Integer.parseInt(products.get(i).num));
        }
        Gson gson = new Gson();
        String json = gson.toJson(jsonMap);
        ProgressDialog dialog = DialogUtils.loadDialog(ConfirmOrderActivity.this);
        CouponRequest couponRequest = new CouponRequestCallback(this, dialog);
        Map<String, String> params = new HashMap<>();
        // Reads the field, which onActivityResult sets to the same value just before the call.
        params.put(CouponFactory.quanitemIdKey, "" + this.couponId);
        params.put(CouponFactory.teamQuantityKey, json);
        couponRequest.setParams(CouponFactory.typeCouponRes, params);
        couponRequest.getData();
    }

    /**
     * 设置地址信息
     *
     * @param addressName  联系人
     * @param addressTel   电话
     * @param addressValue 地址
     */
    final void setAddress(String addressName, long addressTel, String addressValue) {
        nameText.setText(addressName);
        telText.setText(addressTel + "");
        addressText.setText(addressValue);
        // Hiding the add prompt marks that an address is shown; the RESULT_CANCELED branch shows
        // it again.
        addAddressText.setVisibility(View.GONE);
    }

    /**
     * 获得焦点时将页面滚动到顶部附近
     *
     * @param hasFocus
     */

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            scrollView.smoothScrollTo(0, 20);
        }

    }


    //提交订单
    @Event(R.id.newconfirm_order_btn_submit)
    private void submit(View view) {
        // The static id, not the shown text, decides whether an address is chosen.
        if (selectedAddressId == 0) {
            ToastUtils.showToast(this, R.string.select_address);
        } else {
            //此处是创建订单的请求
            OrderProtocol orderProtocol = new CreateOrderCallback(ConfirmOrderActivity.this);
            Map<String, String> params = new HashMap<>();
            //封装的商品的数据
            OrderBean order = new OrderBean();
            //购物车的请求
            if ("1".equals(type)) {
                // Cart flow: one Item per bean in products with the bean's num string and pid, and
                // the order total is totalPrice from initView.
                order.products = new ArrayList<>();
                order.address_id = selectedAddressId;   //得到地址的id
                order.site_id = BaseApplication.siteId; //得到站点的id
                order.total = totalPrice;   //得到总金额
                order.uid = BaseApplication.userData.uid;   //得到用户的id
                //商品会根据站点分成不同的请求，此处封装备注的内容
                order.remarks = new ArrayList<>();
                //封装优惠券的数据
                order.quanitem_id = "" + couponId;
                for (int i = 0; i < products.size(); i++) {
                    item = new OrderBean.Item();
                    NewProductBean productBean = products.get(i);
                    //商品数量
                    item.number = productBean.num;
                    //商品的id
                    item.pid = productBean.pid;
                    order.products.add(item);
                }

                // Remarks come from the static map in ConfirmOrderAdapter keyed by station id, one
                // RemarkItem per entry; an empty map sends an empty list.
                for (Map.Entry<String, String> entry: ConfirmOrderAdapter.remarks.entrySet()) {
                    OrderBean.RemarkItem remarkItem = new OrderBean.RemarkItem();
                    //此处是站点的名字
                    remarkItem.station_id = "" + entry.getKey();
                    remarkItem.remark = entry.getValue();
                    order.remarks.add(remarkItem);
                }
            } else if ("2".equals(type)) {
                // Buy-now flow: the current quantity becomes the ordered number and the price is
                // read again from the extras; e.g. quantity 3 at 12.5 sends total 37.5 and number
                // "3".
                buyNum = quantity;
                price = new Double(extras.getString("price"));
                order.products = new ArrayList<>();
                //商品会根据站点分成不同的请求，此处封装备注的内容
                order.remarks = new ArrayList<>();
                order.address_id = selectedAddressId;
                order.site_id = BaseApplication.siteId;
                order.total = (float) (buyNum * price);
                order.uid = BaseApplication.userData.uid;
                OrderBean.Item item = new OrderBean.Item();
                //会根据站点将其分为不同的请求，此处封装备注值
                for (Map.Entry<String, String> entry : ConfirmOrderAdapter.remarks.entrySet()) {
                    OrderBean.RemarkItem remarkItem = new OrderBean.RemarkItem();
                    remarkItem.station_id = entry.getKey();
                    remarkItem.remark = entry.getValue();
                    order.remarks.add(remarkItem);
                }
                item.number = buyNum + "";
                item.pid = Integer.parseInt(extras.getString("product_id"));
                order.products.add(item);
                order.quanitem_id = couponId + "";   //优惠券id
                order.from = 2;  //此处标识属于立刻购买
            }
            //此处是将订单参数转换成json

            Gson gson = new Gson();
            // The whole OrderBean becomes one JSON string under OrderFactory.orderKey, and
            // CreateOrderCallback handles the create-order reply.
            String orderValue = gson.toJson(order);
            params.put(OrderFactory.orderKey, orderValue);
            orderProtocol.setParams(OrderFactory.CREATE_ORDER_TYPE, params);
            orderProtocol.getData();
        }
    }

    //返回活动
    @Event(R.id.back)
    private void back(View view) {
        finish();
    }

    //减少数量
    @Event(R.id.newconfirm_ib_sub)
    private void sub(View view) {
        // The button does nothing at 1, so the quantity never drops below 1.
        if (quantity != 1) {
            quantity--;
            quantityText.setText(""+quantity);
            totalText.setText(""+priceFormat.format( quantity * price));
        }
    }

    //添加数量
    @Event(R.id.newconfirm_ib_add)
    private void add(View view) {
        // Equality check: with limitNum 5 the quantity rises to 5 and the next tap only shows the
        // limit toast; e.g. at price 12.5, going from 2 to 3 shows "37.50".
        if (quantity == limitNum) {
            ToastUtils.showToast(this, R.string.out_of_limit);
            return;
        } else {
            quantity++;
            quantityText.setText(""+quantity);
            totalText.setText(""+priceFormat.format( quantity * price));
        }
    }


}
