/*
 * A full-width dialog that takes the receiver address and payment method for an order and sends
 * the order to the server. Callers must pick the body with setOrderData, setOrderWithAddress or
 * setOrderFromList before the first show, because onCreate reads layoutRes, mode and items then.
 * They then call showForNewOrder, showReadOnly or showForReorder, which set the readOnly and
 * fromOrderList flags. Clicks on the payment buttons go through submitOrder to a reused
 * PayApiRequest, and the default-address lookup goes through AddressApiRequest. Both request
 * classes read and write this dialog's package-private fields, including loadingDialog, gson,
 * orderId and payWay. The dialog registers with SubmitOrderUtils when constructed, unregisters in
 * onStop, and receives WeChat results through an EventBus subscriber.
 */
package com.midevan.market.view.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midevan.market.R;
import com.midevan.market.adapter.SimpleProductsAdapter;
import com.midevan.market.activity.ConfirmOrderActivity;
import com.midevan.market.activity.SelectAddActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.Address;
import com.midevan.market.bean.NewOrderBean;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.AddressEvent;
import com.midevan.market.event.EnabledHolder;
import com.midevan.market.protocal.address.AddressFactory;
import com.midevan.market.protocal.address.AddressRequestBase;
import com.midevan.market.protocal.order.OrderFactory;
import com.midevan.market.protocal.order.OrderProtocol;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.LeaksUtils;
import com.midevan.market.utils.PasswordDialogUtils;
import com.midevan.market.utils.SubmitOrderUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SubmitOrderDialog extends Dialog implements View.OnClickListener {
    /**
     * The PAY_WAY values are sent as order.pay_way and checked in PayApiRequest; MODE values pick
     * the body layout, and the FROM values are sent as order.from.
     */
    public static final int PAY_WAY_ALIPAY = 2, PAY_WAY_WECHAT = 1, PAY_WAY_BALANCE = 3, PAY_WAY_PAY_LATER = 4,
            ORDER_CREATED_EVENT_CODE = 201, FROM_NEW_ORDER = 1, MODE_CONTENT_LAYOUT = 1, FROM_EXISTING_ORDER = 2;

    private static final int ADDRESS_REQUEST_TYPE = 1, ORDER_REQUEST_TYPE = 2, ORDER_PAID_EVENT_CODE = 202;

    private LinearLayout contentContainer;
    private ImageView cancelView, cancelMask, contentMask;
    /**
     * A layoutRes of -1 means no body layout is inflated into the content container.
     */
    private int layoutRes = -1, mode;
    /**
     * An addressId of -1 means no address has been chosen yet; submitOrder blocks new orders while
     * it stays -1.
     */
    int payWay, addressId = -1;
    private View layoutView;
    private TextView addAddressView, productsNumView, totalPriceView, nameView, addressView, phoneView;
    private EditText messageEdit;
    private ArrayList<NewOrderBean.Item> items;
    private double totalPrice;
    private AddressRequestBase addressRequest;
    private OrderProtocol payRequest;
    /**
     * This field is created only in initPayView, so only the payment body sets it; PayApiRequest
     * uses it to parse replies.
     */
    Gson gson;
    DecimalFormat priceFormat;
    AlertDialog payResultDialog, passwordDialog;
    String password;
    PasswordDialogUtils passwordUtils;
    TextView focusView;
    Handler handler;
    /**
     * Each request class replaces this field with a new spinner at every request start.
     */
    Dialog loadingDialog;
    private String receiverPhone, receiverName, address;
    String state;
    /**
     * Either flag marks an existing order: the editing controls are hidden and the address check
     * in submitOrder is skipped.
     */
    boolean readOnly = false, fromOrderList = false;
    String orderId = null;
    /**
     * submitOrder can switch this field to FROM_EXISTING_ORDER once the server has returned an
     * order id.
     */
    private int from = FROM_NEW_ORDER;
    /**
     * A value of -1 means the order has no row in the order list.
     */
    int position = -1;
    Activity activity;

    public SubmitOrderDialog(Activity context) {
        super(context, R.style.content_dialog);
        activity = context;
        // This registration is paired with unregister in onStop.
        SubmitOrderUtils.getInstance().register(this);
    }

    protected SubmitOrderDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        activity = context;
        SubmitOrderUtils.getInstance().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SubmitOrderUtils.getInstance().unregister(this);
        LeaksUtils.fixInputMethodManagerLeak(BaseApplication.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on the first show, so the body data must already be set by then.
        initView();
    }

    public void setOrderData(int mode, ArrayList<NewOrderBean.Item> items, double totalPrice) {
        this.items = items;
        this.mode = mode;
        this.totalPrice = totalPrice;
        // setOrderFromList sets from before calling in here, which keeps its row position; new
        // orders reset position to -1.
        if (from != FROM_EXISTING_ORDER) {
            position = -1;
        }
        // Mode 0 selects the cannot-deliver body; any mode other than 0 or MODE_CONTENT_LAYOUT
        // leaves layoutRes unchanged.
        switch (mode) {
            case 0:
                layoutRes = R.layout.pay_dialog_can_not_express;
                break;
            case MODE_CONTENT_LAYOUT:
                layoutRes = R.layout.pay_dialog_content;
                break;
            default:
                break;
        }
    }

    public void setOrderWithAddress(ArrayList<NewOrderBean.Item> items, double totalPrice, Address address, String orderId) {
        this.orderId = orderId;
        from = FROM_EXISTING_ORDER;
        position = -1;
        setOrderData(MODE_CONTENT_LAYOUT, items, totalPrice);
        // The phone is trimmed and parsed as a long, and setReceiver turns it back into text, so "
        // 13800000000 " is shown as "13800000000"; non-digit text throws NumberFormatException.
        setReceiver(address.addr_realname, Long.parseLong(address.addr_phone.trim()), address.addr_address);
    }

    /**
     * Unlike setOrderWithAddress, this keeps the list position and state that PayApiRequest later
     * posts or stores.
     */
    public void setOrderFromList(ArrayList<NewOrderBean.Item> items, double totalPrice,
                                 OrderListBean.OrderBean.AddressInfo address, int position, String state, String orderId) {
        this.orderId = orderId;
        from = FROM_EXISTING_ORDER;
        this.state = state;
        this.position = position;
        setOrderData(MODE_CONTENT_LAYOUT, items, totalPrice);
        setReceiver(address.realname, Long.parseLong(address.phone.trim()), address.address);
    }

    private void initView() {
        setCancelable(false);
        View containerView = LayoutInflater.from(activity).inflate(R.layout.activity_submit_order, null);
        setContentView(containerView);
        contentContainer = (LinearLayout) containerView.findViewById(R.id.submit_order_content_container);
        cancelView = (ImageView) containerView.findViewById(R.id.submit_order_iv_cancle);
        cancelMask = (ImageView) containerView.findViewById(R.id.submit_order_cancle_iv_mask);
        contentMask = (ImageView) containerView.findViewById(R.id.submit_order_content_iv_mask);
        if (layoutRes != -1) {
            // With a root given, View.inflate attaches the body to contentContainer and returns
            // that root, so layoutView is the container and the lookups below search inside it.
            layoutView = View.inflate(activity, layoutRes, contentContainer);
            switch (mode) {
                case MODE_CONTENT_LAYOUT:
                    initPayView();
                    break;
                case 0:
                    initCanNotExpressView();
                    break;
                default:
                    break;
            }
        }
        cancelView.setOnClickListener(this);
        // The root stays invisible until the posted task runs after layout, when view sizes and
        // positions are known for the screenshot crops and animation offsets.
        contentContainer.post(new ShowAnimationTask(this, containerView));
        containerView.setVisibility(View.INVISIBLE);
        Window window = getWindow();
        // The window's own animation is turned off because the content slides in through its own
        // TranslateAnimation.
        window.setWindowAnimations(R.style.dialog_none_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is as wide as the screen.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    private void initPayView() {
        gson = new Gson();
        priceFormat = new DecimalFormat("#0.00");
        focusView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_focus);
        TextView payLaterView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_pay_later);
        ImageView chooseAddress = (ImageView) layoutView.findViewById(R.id.pay_dialog_content_edit_address);
        focusView.requestFocus();
        ImageView alipayView = (ImageView) layoutView.findViewById(R.id.pay_dialog_content_iv_pay_alipay);
        ImageView wechatPayView = (ImageView) layoutView.findViewById(R.id.pay_dialog_content_iv_pay_wechat);
        ImageView balancePayView = (ImageView) layoutView.findViewById(R.id.pay_dialog_content_iv_pay_balance);
        alipayView.setOnClickListener(SubmitOrderDialog.this);
        wechatPayView.setOnClickListener(SubmitOrderDialog.this);
        balancePayView.setOnClickListener(SubmitOrderDialog.this);
        messageEdit = (EditText) layoutView.findViewById(R.id.pay_dialog_content_et_message);
        addAddressView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_add_address_tv);
        productsNumView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_totalnum);
        totalPriceView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_totalprice);
        // The item count is passed as a string into the format resource.
        productsNumView.setText(activity.getString(R.string.products_num, "" + items.size()));
        totalPriceView.setText(activity.getString(R.string.order_total_wrap, priceFormat.format(totalPrice)));
        nameView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_name);
        addressView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_address);
        phoneView = (TextView) layoutView.findViewById(R.id.pay_dialog_content_tv_tel);
        nameView.setText(receiverName);
        addressView.setText(address);
        phoneView.setText(receiverPhone);

        // Only new orders get working pay-later and address controls; the add-address prompt is
        // shown only while no addressId is set.
        if (!(readOnly || fromOrderList)) {
            payLaterView.setOnClickListener(SubmitOrderDialog.this);
            chooseAddress.setOnClickListener(this);
            if (addressId == -1) {
                addAddressView.setClickable(true);
                addAddressView.setVisibility(View.VISIBLE);
                chooseAddress.setOnClickListener(this);
                addAddressView.setOnClickListener(this);
            } else {
                addAddressView.setVisibility(View.GONE);
            }
        } else {
            // For existing orders the remark box, the address picker and pay-later are hidden.
            messageEdit.setVisibility(View.GONE);
            addAddressView.setVisibility(View.GONE);
            chooseAddress.setVisibility(View.GONE);
            payLaterView.setVisibility(View.GONE);
        }
    }

    private void initCanNotExpressView() {
        ListView productsList = (ListView) layoutView.findViewById(R.id.can_not_express_lv_list);
        productsList.setAdapter(new SimpleProductsAdapter(activity));
        Button backBtn = (Button) layoutView.findViewById(R.id.can_not_express_btn_back);
        Button selectAddress = (Button) layoutView.findViewById(R.id.can_not_express_btn_select_address);
        backBtn.setOnClickListener(this);
        selectAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order_iv_cancle:
            case R.id.can_not_express_btn_back:
                dismiss();
                break;
            case R.id.can_not_express_btn_select_address:
            case R.id.pay_dialog_content_edit_address:
            case R.id.pay_dialog_content_add_address_tv:
                Intent intent = new Intent();
                intent.setClass(activity, SelectAddActivity.class);
                intent.putExtra(AppConfig.isConfirmOrderKey, true);
                // The picked address comes back through onActivityResult once the result is handed
                // to it.
                activity.startActivityForResult(intent, ConfirmOrderActivity.REQUEST_SELECT_ADDRESS);
                break;
            case R.id.pay_dialog_content_tv_pay_later:
                if (readOnly || fromOrderList) {
                    break;
                }
                submitOrder(PAY_WAY_PAY_LATER);
                // payWay is set after the request starts; PayApiRequest reads it only when the
                // reply arrives.
                payWay = PAY_WAY_PAY_LATER;
                break;
            case R.id.pay_dialog_content_iv_pay_alipay:
                submitOrder(PAY_WAY_ALIPAY);
                payWay = PAY_WAY_ALIPAY;
                break;
            case R.id.pay_dialog_content_iv_pay_wechat:
                submitOrder(PAY_WAY_WECHAT);
                payWay = PAY_WAY_WECHAT;
                break;
            case R.id.pay_dialog_content_iv_pay_balance:
                // Balance payment asks for the password first, and PayPasswordListener then calls
                // submitOrder with PAY_WAY_BALANCE.
                showPasswordDialog();
                payWay = PAY_WAY_BALANCE;
                break;
            default:
                break;
        }
    }

    void submitOrder(int payWay) {
        // Existing orders already carry an address, so the check applies only to new ones.
        if ((!readOnly && !fromOrderList) && addressId == -1) {
            ToastUtils.showToast(activity, R.string.please_choose_a_address);
            return;
        }

        // With null or empty items nothing is sent and no message is shown.
        if (items != null && items.size() != 0) {
            if (payRequest == null) {
                payRequest = new PayApiRequest(this);
            }
            HashMap<String, String> params = new HashMap<>();
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            NewOrderBean order = new NewOrderBean();
            order.uid = BaseApplication.userData.uid;
            order.pay_way = payWay;
            order.address_id = addressId;
            // PayApiRequest stores the server's order id in orderId, so a second payment attempt
            // on a new order switches to FROM_EXISTING_ORDER and sends only that id, not the full
            // order again.
            if (from == FROM_NEW_ORDER) {
                if (orderId == null) {
                    order.products = items;
                    order.address_id = addressId;
                    // messageEdit exists only in the payment body.
                    order.remark = messageEdit.getText().toString().trim();
                    order.station_id = BaseApplication.siteId + "";
                    order.total_money = totalPrice + "";
                } else {
                    from = FROM_EXISTING_ORDER;
                    order.order_id = orderId;
                }
            } else {
                order.order_id = orderId;
            }
            order.from = from;
            if (payWay == PAY_WAY_BALANCE) {
                // Only balance payments carry the password, trimmed and encrypted before sending.
                order.paypassword = AESCrypt.getInstance().encrypt(password.trim());
            }
            // The whole order is sent as one JSON string under the data key.
            params.put(OrderFactory.dataKey, gson.toJson(order));
            payRequest.setParams(OrderFactory.PUT_ORDER_TYPE, params);
            payRequest.getData();
        }
    }

    private void showPasswordDialog() {
        // The password dialog is built once and shown again on later balance clicks.
        if (passwordUtils == null) {
            passwordUtils = new PasswordDialogUtils();
            passwordDialog = passwordUtils.getDialog(activity, new PayPasswordListener(this),
                    R.string.entry_password, R.string.negative, R.string.positive, false);
        }
        passwordDialog.show();
        passwordUtils.showKeyboard();
    }

    @Subscribe
    public void onWxPaySuccessEvent(EnabledHolder holder) {
        // On a successful WeChat result, read-only dialogs just close; others first build the
        // success dialog into payResultDialog.
        if (holder.isEnabled()) {
            if (readOnly) {
                dismiss();
            } else {
                payResultDialog = DialogUtils.AnchuDialog(activity, getHandler(),
                        R.string.pay_success, R.string.to_order_detail, R.string.to_home);
                dismiss();
            }
        }
    }

    /**
     * Draws the view into an ARGB_8888 bitmap at its current size; returns null for a zero width
     * or height or when drawing throws.
     */
    private Bitmap captureView(View v) {
        try {
            int w = v.getWidth();
            int h = v.getHeight();
            if (w == 0 || h == 0) {
                return null;
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            // The view is laid out at the origin with its own size before drawing, so the bitmap
            // starts at the view's top-left corner.
            v.layout(0, 0, w, h);
            v.draw(c);
            return bmp;
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    private Bitmap cropBitmap(Bitmap srcBitmap, int x, int y, int width, int height) {
        return Bitmap.createBitmap(srcBitmap, x, y, width, height);
    }

    final void showWithAnimation() {
        getWindow().getDecorView().setDrawingCacheEnabled(true);
        // Fill the mask views with crops of the activity's screenshot, then slide the content in
        Bitmap bmp = captureView(activity.getWindow().getDecorView());
        int[] contentXY = UIUtils.getLocation(contentMask);
        int[] cancelXY = UIUtils.getLocation(cancelMask);
        Bitmap contentBm = cropBitmap(bmp, contentXY[0], contentXY[1], UIUtils.getWidth(), UIUtils.dp2px(50));
        Bitmap cancelBm = cropBitmap(bmp, cancelXY[0], cancelXY[1], UIUtils.getWidth(), UIUtils.dp2px(100));
        contentMask.setImageBitmap(contentBm);
        cancelMask.setImageBitmap(cancelBm);
        // The x offset stays fixed while y moves from one container height below its end point to
        // that end point over 1000 ms, so with zero rotation and a 600 px container it slides from
        // 600 to 0.
        TranslateAnimation contentAnimation = new TranslateAnimation(contentContainer.getRotationX(), contentContainer.getRotationX(),
                contentContainer.getRotationY() + contentContainer.getHeight(), contentContainer.getRotationY());
        // The cancel button starts 10 px lower than its own height, so it comes in slightly behind
        // the content.
        TranslateAnimation cancelAnimation = new TranslateAnimation(cancelView.getRotationX(), cancelView.getRotationX(),
                cancelView.getRotationY() + cancelView.getHeight() + 10, cancelView.getRotationY());
        contentAnimation.setDuration(1000);
        cancelAnimation.setDuration(1000);
        contentContainer.startAnimation(contentAnimation);
        cancelView.startAnimation(cancelAnimation);
        getWindow().getDecorView().setDrawingCacheEnabled(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        System.gc();
    }

    private void loadDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", BaseApplication.userData.uid);
        params.put("default", "1");
        // The request asks only for the default address; AddressApiRequest shows this dialog when
        // the reply arrives.
        addressRequest = new AddressApiRequest(this, AddressFactory.TYPE_ADDRESS_LIST_ALT, params);
        addressRequest.getData();
    }

    public void showForNewOrder() {
        readOnly = false;
        fromOrderList = false;
        // Nothing is shown here; if the lookup fails, only the error toast appears.
        loadDefaultAddress();
    }

    public void showReadOnly() {
        readOnly = true;
        fromOrderList = false;
        show();
    }

    public void showForReorder() {
        readOnly = false;
        fromOrderList = true;
        show();
    }

    void setReceiver(String name, long phone, String address) {
        // The phone is stored as text, so a missing phone passed as 0 is shown as "0".
        this.receiverPhone = phone + "";
        this.address = address;
        this.receiverName = name;
    }

    private void refreshAddressViews() {
        nameView.setText(receiverName);
        addressView.setText(address);
        phoneView.setText(receiverPhone);
    }

    public void setAddressFromEvent(AddressEvent event) {
        setReceiver(event.getName(), event.getPhone(), event.getAddress());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        Map<String, String> params = new HashMap<>();
        // The branch is chosen by resultCode, which is compared with ConfirmOrderActivity's
        // request constants.
        if (resultCode == ConfirmOrderActivity.REQUEST_SELECT_ADDRESS) {
            // Missing extras come back as 0 for the id and phone and as null for the texts.
            int addressId = resultData.getIntExtra(AppConfig.addressIdKey, 0);
            long phone = resultData.getLongExtra(AppConfig.addressTelKey, 0l);
            String name = resultData.getStringExtra(AppConfig.addressNameKey);
            String addr = resultData.getStringExtra(AppConfig.addressKey);
            if (this.addressId != addressId) {
                this.addressId = addressId;
            }
            setReceiver(name, phone, addr);
            // The undeliverable-items body has no address views.
            if (nameView != null) {
                refreshAddressViews();
                addAddressView.setVisibility(View.INVISIBLE);
            }
        } else if (resultCode == ConfirmOrderActivity.REQUEST_ADDRESS_MANAGE) {
            params.put("uid", BaseApplication.userData.uid);
            // addressRequest is created in loadDefaultAddress, so this branch and the cancel
            // branch expect showForNewOrder to have run first.
            addressRequest.setParams(AddressFactory.TYPE_ADDRESS_LIST_ALT, params);
            addressRequest.getData();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            params.put("uid", BaseApplication.userData.uid);
            addressRequest.setParams(AddressFactory.TYPE_ADDRESS_LIST_ALT, params);
            addressRequest.getData();
            // After a cancel, the shown receiver is cleared and the add prompt shown again, while
            // the stored receiver fields and addressId stay unchanged.
            if (nameView != null) {
                nameView.setText("");
                phoneView.setText("");
                addressView.setText("");
                addAddressView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the PayResultHandler on first use and returns the same one after that; the Alipay
     * helper and the success dialogs use it.
     */
    final Handler getHandler() {
        if (handler == null) {
            handler = new PayResultHandler(this);
        }
        return handler;
    }
}
