/*
 * Binds a phone number to the account in two steps. getCode checks the number with PhoneUtils and
 * sends an SMS code request. submit needs a valid number and a six-character code before it sends
 * the bind request. Both requests are built as a fresh callback whose parameters are set just
 * before getData, and both carry the same "android_bind" code type.
 */
package com.midevan.market.activity;

import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.PhoneUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BindPhoneActivity extends BaseActivity {
    public static final String PHONE_KEY = "phone";

    @ViewInject(R.id.bindphone_et_phone) EditText phoneEdit;

    @ViewInject(R.id.bindphone_et_code) private EditText codeEdit;

    @ViewInject(R.id.bindphone_tv_getcode) TextView getCodeText;

    @ViewInject(R.id.toolbar_tv_title) private TextView toolbarTitle;

    CountDownTimer countDownTimer;

    ProgressDialog progressDialog;

    @Override
    protected void initView() {
        progressDialog = DialogUtils.loadDialog(this);
        toolbarTitle.setText(R.string.user_binding_phone);
        // 60000 ms total with a 1000 ms interval gives sixty ticks. The timer is only created
        // here, not started.
        countDownTimer = new CodeCountDownTimer(this,60000,1000);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    private void requestCode(){
        UserFactoryProvider request = new SendCodeCallback(this);

        HashMap<String,String> params = new HashMap<>();

        // The number is sent as typed without trimming, while the code is trimmed in submitBind.
        params.put(UserRequestFactory.KEY_ACCOUNT,phoneEdit.getText().toString());
        // The same type string is used again in submitBind. Keep the two equal if either changes,
        // since the code requested here is the one later submitted.
        params.put(UserRequestFactory.KEY_TYPE,"android_bind");

        request.setParams(UserRequestFactory.TYPE_SMS_CODE,params);

        request.getData();

    }

    private void submitBind(){
        UserFactoryProvider request = new BindPhoneSubmitCallback(this);
        HashMap<String,String> params = new HashMap<>();

        params.put(UserRequestFactory.KEY_PHONE_NUMBER,phoneEdit.getText().toString());
        params.put(UserRequestFactory.KEY_CODE_TYPE,"android_bind");
        // Trimmed to match the length check in submit, so "123456 " passes as six characters and
        // is sent as "123456".
        params.put(UserRequestFactory.KEY_CODE, codeEdit.getText().toString().trim());

        request.setParams(UserRequestFactory.TYPE_BIND_PHONE,params);

        request.getData();
    }


    @Event(R.id.toolbar_btn_back)
    private void setBack(View view){
        // Goes through onBackPressed instead of finish, so any back handling defined higher in the
        // hierarchy still applies.
        this.onBackPressed();
    }

    @Event(R.id.bindphone_tv_getcode)
    private void getCode(View view){
        // An invalid number only shows the toast and sends no request.
        if(!PhoneUtils.isMobileNO(phoneEdit.getText().toString())){
            ToastUtils.showToast(this, R.string.login_by_sms);
        }else {
            requestCode();
        }
    }

    @Event(R.id.bindphone_btn_bind)
    private void submit(View view){
        // Both conditions must hold. For example, a valid number with code " 12345" trims to five
        // characters and shows the toast instead of submitting.
        if(!PhoneUtils.isMobileNO(phoneEdit.getText().toString()) || codeEdit.getText().toString().trim().length() != 6){
            ToastUtils.showToast(this,"请输入正确的手机号和验证码");
        }else{
            submitBind();
        }
    }



}
