/*
 * Runs SMS-code login. Helper classes watch the phone and code fields and flip phoneValid and
 * codeValid; the get-code click sends the code request, and the login click sends account and code
 * once both flags are true. A successful login saves the user and reloads the shopping cart. The
 * login only completes when a matching SelectionState event arrives over EventBus, which dismisses
 * the dialog and tells the hosting activity through LoginBySmsListener, an interface the activity
 * must implement, as onAttach checks.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.bean.CommonBean;
import com.midevan.market.event.SelectionState;
import com.midevan.market.protocal.account.UserFactory;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.ImageLoaderUtils;
import com.midevan.market.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */
public class LoginBySmsFragment extends Fragment implements View.OnFocusChangeListener {

    private View rootView;

    private LinearLayout containerLl;

    private View topView;

    private ImageView userIcon;

    private ImageView passIcon;

    EditText phoneEt;

    ImageView phoneCheckIv;

    TextView getCodeTv;

    Button loginBtn;

    private EditText codeEt;

    /**
     * Callbacks to the hosting activity: onLoginSuccess fires from onEvent, and onRegisterClicked
     * fires from ToRegisterClickListener.
     */
    public interface LoginBySmsListener {
        void onLoginSuccess();
        void onSwitchMode();
        void onRegisterClicked();
    }

    /**
     * Built fresh on each onCreateView with 60000 ms in total and 1000 ms ticks; SmsCodeCallback
     * starts it after a code is sent.
     */
    CountDownTimer countDownTimer;

    private Button toRegisterBtn;

    LoginBySmsListener listener;

    /**
     * Shared flags written by the watchers and callbacks in this package; LoginClickListener needs
     * both to be true.
     */
    boolean phoneValid = false;
    boolean codeValid = false;
    /**
     * Created in LoginCallback.start and dismissed on failure, on rejection or on the completing
     * SelectionState event.
     */
    Dialog loadingDialog;

    private final DisplayImageOptions displayOptions = ImageLoaderUtils.getCommonOptions();
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; a view made again for the same instance
        // keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        rootView = View.inflate(getActivity(), R.layout.fragment_login_by_sms, null);
        containerLl = (LinearLayout) rootView.findViewById(R.id.Login_bysms_ll_all);
        topView = rootView.findViewById(R.id.loginbysms_regsiter_ve_top);
        userIcon = (ImageView) rootView.findViewById(R.id.login_sms_img_user);
        passIcon = (ImageView) rootView.findViewById(R.id.login_sms_img_pass);
        phoneEt = (EditText) rootView.findViewById(R.id.login_by_sms_tv_phone);
        phoneCheckIv = (ImageView) rootView.findViewById(R.id.login_by_sms_iv_isRight);
        getCodeTv = (TextView) rootView.findViewById(R.id.login_by_sms_tv_getcode);
        loginBtn = (Button) rootView.findViewById(R.id.login_by_sms_btn);
        codeEt = (EditText) rootView.findViewById(R.id.login_by_sms_inputcode);
        toRegisterBtn = (Button) rootView.findViewById(R.id.login_by_system_btn_tores);
        codeEt.setOnFocusChangeListener(this);
        phoneEt.setOnFocusChangeListener(this);
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        loginBtn.setBackgroundResource(R.drawable.btn_common_selector);
        phoneEt.addTextChangedListener(new PhoneTextWatcher(this));
        getCodeTv.setOnClickListener(new GetCodeClickListener(this));
        codeEt.addTextChangedListener(new CodeTextWatcher(this));
        loginBtn.setOnClickListener(new LoginClickListener(this));
        toRegisterBtn.setOnClickListener(new ToRegisterClickListener(this));
    }

    protected void reloadCart(String uid) {
        ShoppingCartFragment.loadCart(uid);
    }

    @Subscribe
    public void onEvent(SelectionState ss) {
        // Only a SelectionState with index 1001 and count 102 completes the login; the dialog
        // check covers the case where it was never shown.
        if (ss != null && ss.selectedIndex == 1001 && ss.selectionCount == 102) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            // listener is set in onAttach, so this relies on the fragment still being attached.
            listener.onLoginSuccess();
        }
    }

    protected void login() {
        // Reads both fields at call time and sends them through LoginCallback, whose start shows
        // the loading dialog.
        UserProtocol login = new LoginCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(UserFactory.ACCOUNT_KEY, phoneEt.getText().toString().trim());
        params.put(UserFactory.PASSWORD_OR_CODE_KEY, codeEt.getText().toString().trim());
        params.put(UserFactory.CODE_TYPE_KEY, "android_login_sms");
        params.put(UserFactory.TYPE_KEY, UserFactory.LOGIN_BY_SMS);
        login.setParams(UserFactory.TYPE_SMS_LOGIN, params);
        login.getData();
    }


    /**
     * Accepts exactly 11 digits: 13, 17 or 18 followed by any digit, or 15 followed by a digit
     * other than 4, then 8 more digits. For example, 13812345678 passes, while 15412345678 and
     * 1381234567 fail.
     */
    final boolean isValidPhone(String phoneNumber) {
        String regex = "^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    private void checkPhoneRegistered(String phoneNumber) {
        UserProtocol protocol = new CheckPhoneCallback(this);
        Map<String, String> map = new HashMap<>();
        map.put(UserFactory.MOBILE_KEY, phoneNumber);
        protocol.setParams(UserFactory.TYPE_CHECK_MOBILE, map);
        protocol.getData();
    }

    void handleRegisterCheck(CommonBean bean) {
        // Only the exact string "true" in bean.data marks the phone valid; anything else,
        // including null, shows a toast and clears phoneValid.
        if ("true".equals(bean.data)) {
            phoneValid = true;
        } else {
            ToastUtils.showToast(getActivity(), R.string.makesure_you_telphone_has_registered);
            phoneValid = false;
        }
    }

    final void requestSmsCode() {
        // Unlike login, this goes through the userinfo request classes; SmsCodeCallback starts the
        // countdown only when the reply is done.
        UserFactoryProvider provider = new SmsCodeCallback(this);
        Map<String, String> map = new HashMap<>();
        map.put(UserRequestFactory.KEY_ACCOUNT, phoneEt.getText().toString());
        map.put(UserRequestFactory.KEY_TYPE, "android_login_sms");
        provider.setParams(UserRequestFactory.TYPE_SMS_CODE, map);
        provider.getData();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Presses the matching icon while its field has focus and releases it when focus is lost;
        // other views are ignored.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.login_by_sms_tv_phone:
                    userIcon.setPressed(true);
                    break;
                case R.id.login_by_sms_inputcode:
                    passIcon.setPressed(true);
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.login_by_sms_tv_phone:
                    userIcon.setPressed(false);
                    break;
                case R.id.login_by_sms_inputcode:
                    passIcon.setPressed(false);
                    break;
            }
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time, so later listener calls can assume the activity
        // implements LoginBySmsListener.
        try {
            listener = (LoginBySmsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement LoginBySMSListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
