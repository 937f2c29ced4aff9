/*
 * Lets a logged-in user redeem a recharge card. The button handler checks the login and that the
 * trimmed card number is not empty, then recharge sends the uid and card number through a
 * RechargeProtocol callback that is created on first use and reused after. Views are bound by the
 * xUtils @ViewInject annotations and clicks by @Event.
 */
package com.midevan.market.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.protocal.recharge.RechargeFactory;
import com.midevan.market.protocal.recharge.RechargeProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 充值卡充值页面
 */
public class RechargeCardActivity extends BaseActivity {
    @ViewInject(R.id.toolbar_tv_title)
    private TextView titleText;
    @ViewInject(R.id.recharge_et_input)
    private EditText cardNumberInput;
    private RechargeProtocol dataRequest;
    DialogUtils dialogUtils;

    @Event(R.id.toolbar_back_layout)
    private void setBack(View v) {
        finish();
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.my_card);
    }

    /**
     * 充值
     */
    @Event(R.id.recharge_btn_recharge)
    private void onClick(View v) {
        // Without userData there is no uid to send, so no request is built.
        if (BaseApplication.userData == null) {
            ToastUtils.showToast(this, R.string.need_login);
        } else {
            // Trimming first means input of only spaces counts as empty: for example, "  " becomes
            // "" and shows the empty-card toast.
            if ("".equals(cardNumberInput.getText().toString().trim())) {
                ToastUtils.showToast(this, R.string.do_not_allow_empty_with_the_cardNum);
            } else {
                if (cardNumberInput != null) {
                    recharge(cardNumberInput.getText().toString().trim());
                }
            }
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_activity;
    }

    private void release() {
    }

    /**
     * 充值账号
     *
     * @param cardNumber
     */
    protected void recharge(String cardNumber) {
        // Created lazily once; later recharges reuse the same callback object and only replace its
        // params.
        if (dataRequest == null) {
            dataRequest = new RechargeCardCallback(RechargeCardActivity.this);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(RechargeFactory.UID_KEY, BaseApplication.userData.uid);
        // The card number travels under PWD_KEY, next to the user's uid.
        params.put(RechargeFactory.PWD_KEY, cardNumber);
        dataRequest.setParams(RechargeFactory.TYPE_RECHARGE_CARD, params);
        dataRequest.getData();
    }
}
