/*
 * Shows the user's balance screen and requests the account's user info through a new
 * BalanceCallback each time the screen is first built or restarted. Click handlers close the
 * screen or open the bill and recharge-card screens.
 */
package com.midevan.market.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity {

    /**
     * Shared by the navigation handlers; each click replaces it with a fresh Intent before
     * starting the target activity.
     */
    Intent intent;

    String tempText;

    String tempLabel;

    UserBean user;

    @ViewInject(R.id.toolbar_tv_title) private TextView toolbarTitle;

    @ViewInject(R.id.user_tv_balance) TextView balanceText;

    @ViewInject(R.id.user_tv_coupon) TextView couponText;

    @ViewInject(R.id.user_recharge_btn) private Button rechargeButton;

    private UserFactoryProvider request;

    @Override
    protected int getLayoutId() {
        return R.layout.usercenter_balance_activity;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(R.string.user_balance_cash);
        loadBalance();
    }

    @Event(R.id.item_usercenter_balance_bills)
    private void toBillAtivity(View view){
        intent = new Intent();
        intent.setClass(this,BillActivity.class);
        startActivity(intent);
    }

    @Event(R.id.toolbar_btn_back)
    private void setBack(View view){
        this.finish();
    }


    @Event(R.id.user_recharge_btn)
    private void rechargeCash(View view){
        intent = new Intent();
        intent.setClass(this, RechargeCardActivity.class);
        startActivity(intent);
    }

    @Event(R.id.user_tv_withdrawals)
    private void drawCash(View view){

    }

    @Event(R.id.user_balance_question_img)
    private void balanceQuestion(View view){

    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests the data again when the user comes back from a screen this one started, such as
        // recharge, so the shown figures are fetched anew instead of kept from the first load.
        loadBalance();
    }

    /**
     * Each call builds a new callback and parameter map. setParams must run before getData,
     * because getData sends whatever was set. It reads BaseApplication.userData.uid directly, so a
     * logged-in user is a precondition; a null userData would throw here.
     */
    private void loadBalance(){
        request = new BalanceCallback(this);
        Map<String,String> params = new HashMap<>();
        params.put(UserRequestFactory.KEY_UID, BaseApplication.userData.uid);
        request.setParams(UserRequestFactory.TYPE_USER_INFO,params);
        request.getData();
    }
}
