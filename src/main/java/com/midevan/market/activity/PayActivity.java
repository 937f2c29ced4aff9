/*
 * Pays for one order. initView reads the order id and the from-cart flag from the intent and sends
 * a TYPE_SUBMIT_ORDER request through PayCallback, and renderPrices shows the amounts held in the
 * float fields. The three payment check boxes act as a single choice through selectedPayType.
 * submit sends the order to Alipay, to WeChat Pay, or to a balance payment behind a password
 * dialog. Payment results come back through the static payHandler, and an enabled EnabledHolder
 * event on the default EventBus closes the screen.
 */
package com.midevan.market.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.EnabledHolder;
import com.midevan.market.protocal.order2.OrderFactory;
import com.midevan.market.protocal.order2.OrderProtocol;
import com.midevan.market.utils.AlipayUtils;
import com.midevan.market.utils.PasswordDialogUtils;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.WechatPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PayActivity extends BaseActivity implements View.OnClickListener
{

    private static final int REQUEST_PASSWORD = 202;
    public static final int REQUEST_PAY = 201;

    @ViewInject(R.id.pay_cb_alipay)
    private CheckBox alipayCheckBox;
    @ViewInject(R.id.pay_cb_wechat)
    private CheckBox wechatCheckBox;
    @ViewInject(R.id.pay_cb_balance)
    private CheckBox balanceCheckBox;

    @ViewInject(R.id.toolbar_rl_bg)
    private RelativeLayout toolbarBackground;

    @ViewInject(R.id.pay_tv_total)
    private TextView totalView;
    @ViewInject(R.id.pay_tv_money)
    private TextView moneyView;
    @ViewInject(R.id.pay_tv_need)
    private TextView needView;
    @ViewInject(R.id.pay_tv_express)
    private TextView expressView;
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleView;
    @ViewInject(R.id.pay_tv_goods_money)
    private TextView goodsMoneyView;

    String orderId;
    OrderProtocol payTask;
    /**
     * Static, so one handler is shared by every instance; each initData replaces it with one bound
     * to the newest activity.
     */
    static Handler payHandler;
    /**
     * The order must match the PAY_TYPE values (index 0 Alipay, 1 WeChat, 2 balance), because
     * updatePayTypeSelection checks the box whose index equals the chosen type.
     */
    private ArrayList<CheckBox> checkBoxes;

    /**
     * -1 means no method is chosen; submit answers it with the select-pay-way toast.
     */
    private int selectedPayType = -1;
    private boolean payInProgress;

    public final static int PAY_TYPE_ALIPAY = 0;
    public final static int PAY_TYPE_WECHAT = 1;
    public final static int PAY_TYPE_BALANCE = 2;
    public final static int RESULT_OK_CODE = 1;
    private final static int MODE_ALIPAY_UNUSED = 1;
    private final static int MODE_WECHAT_UNUSED = 2;

    /**
     * The amounts stay at -1.0f until set, and renderPrices would show them as "-1.0".
     */
    float totalMoney = -1.0f;
    private float unusedFloat = 0.0f;
    float payAmount = -1.0f;
    float balance = -1.0f;
    float goodsMoney = -1.0f;
    Dialog loadingDialog;
    AlertDialog alertDialog;
    /**
     * Static, so the value outlives this activity and is shared by all instances.
     */
    public static boolean isFromCart = false;


    @Subscribe
    public void onEvent(EnabledHolder holder)
    {
        // Only an enabled holder closes the screen; both branches call finish().
        if (holder.isEnabled())
        {
            if (isFromCart)
            {
                finish();
            } else
            {
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.pay_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView()
    {
        // The intent reads are wrapped in a try block, so an exception is only printed and the
        // request still goes out with whatever orderId holds.
        try
        {
            orderId = getIntent().getStringExtra(AppConfig.orderIdKey);
            // The id is also kept in BaseApplication.lastOrderId.
            BaseApplication.lastOrderId = orderId;
            isFromCart = getIntent().getBooleanExtra(AppConfig.orderFromDetailKey, false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        payTask = new PayCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(OrderFactory.ORDER_ID_KEY, orderId);
        params.put(OrderFactory.UID_KEY, BaseApplication.userData.uid);
        payTask.setParams(OrderFactory.TYPE_SUBMIT_ORDER, params);
        payTask.getData();
    }

    @Override
    protected void initData()
    {
        // Balance is the default method, matching the checked box.
        selectedPayType = PAY_TYPE_BALANCE;  //默认余额支付方式
        balanceCheckBox.setChecked(true);
        titleView.setText(R.string.pay);
        balanceCheckBox.setOnClickListener(this);
        alipayCheckBox.setOnClickListener(this);
        wechatCheckBox.setOnClickListener(this);

        checkBoxes = new ArrayList<>();
        checkBoxes.add(alipayCheckBox);
        checkBoxes.add(wechatCheckBox);
        checkBoxes.add(balanceCheckBox);

        // The handler is built here, before any payment can start from submit.
        initPayHandler();
    }


    private Handler initPayHandler()
    {
        payHandler = new PayResultHandler(this);
        return payHandler;
    }

    final void renderPrices()
    {
        // String.valueOf prints a float as it is held; for example 12.5f shows as "12.5".
        totalView.setText(String.valueOf(totalMoney));
        needView.setText(String.valueOf(payAmount));
        moneyView.setText(String.valueOf(balance));
        goodsMoneyView.setText(String.valueOf(goodsMoney));
        // The goods price is drawn struck through, next to the amount actually due.
        goodsMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onClick(View v)
    {
        // A tap first toggles the box itself, and updatePayTypeSelection then resets all three
        // boxes. Tapping the already-checked balance box unchecks it, and the loop checks it again
        // at index 2.
        switch (v.getId())
        {
            case R.id.pay_cb_alipay:
                selectedPayType = PAY_TYPE_ALIPAY;
                break;

            case R.id.pay_cb_wechat:
                selectedPayType = PAY_TYPE_WECHAT;
                break;

            case R.id.pay_cb_balance:
                selectedPayType = PAY_TYPE_BALANCE;
                break;
        }
        updatePayTypeSelection(selectedPayType);
    }

    PasswordDialogUtils passwordDialogUtils;
    AlertDialog passwordDialog;

    private void updatePayTypeSelection(int selectedPayType)
    {
        for (int i = 0; i < checkBoxes.size(); i++)
        {
            checkBoxes.get(i).setChecked(i == selectedPayType);
        }
    }


    @Event(R.id.pay_btn_submit)
    private void submit(View view)
    {
        switch (selectedPayType)
        {
            case PAY_TYPE_ALIPAY:
                // check and then pay are called on the same helper. It is given payHandler, so the
                // result goes to PayResultHandler.
                AlipayUtils alipay = new AlipayUtils(this, payHandler, orderId, payAmount);
                alipay.check(view);
                alipay.pay(view);
                break;

            case PAY_TYPE_WECHAT:
                WechatPayUtils wechatPayUtils = new WechatPayUtils(this, payHandler, orderId);
                if (!wechatPayUtils.check())
                {
                    ToastUtils.showToast(this, R.string.wechat_version_do_not_support);
                }
                wechatPayUtils.pay();

                break;


            case PAY_TYPE_BALANCE:
                payWithBalance();

                break;

            default:
                ToastUtils.showToast(this, R.string.select_pay_way);
                break;
        }
    }

    private void payWithBalance()
    {
        // Compares the balance with payAmount, the amount due after any discount.
        if (balance < payAmount)
        {
            ToastUtils.showToast(this, R.string.balance_is_not_enough);
        } else
        {
            // The helper and its dialog are built once and reused on later taps.
            if (passwordDialogUtils == null)
            {
                passwordDialogUtils = new PasswordDialogUtils();
                passwordDialog = passwordDialogUtils.getDialog(this, new PayPasswordListener(this), R.string.entry_password, R.string.negative, R.string.positive, false);
            }
            passwordDialog.show();
            // The keyboard is requested after the dialog is shown.
            passwordDialogUtils.showKeyboard();
        }
    }

    @Event(R.id.toolbar_iv_back)
    private void back(View view)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
