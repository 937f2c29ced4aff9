/*
 * Login screen offering account-and-password login and third-party platform login through
 * ShareSDK, reporting back to the host activity through LoginListener. A password login runs
 * attemptLogin, then loginWithCredentials, then LoginRequest, whose callbacks write back into the
 * package-visible fields loginButton, loadingDialog and userBean. A platform login either reuses a
 * stored platform user id or asks the platform for the user, then posts MSG_LOGIN through
 * UIHandler so that handleMessage sends openid and type to the server. The host's onLoginCompleted
 * runs only when a matching SelectionState event arrives on EventBus, to which the fragment
 * subscribes from onCreateView until onDestroy.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.UserBean;
import com.midevan.market.config.AppConfig;
import com.midevan.market.event.SelectionState;
import com.midevan.market.protocal.account.UserFactory;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.PreferenceUtils;
import com.midevan.market.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录
 */
public class LoginFragment extends Fragment implements Handler.Callback, View.OnFocusChangeListener, PlatformActionListener {

    /**
     * 第三方登录
     */
    private static final int MSG_PLATFORM_CHECK = 1;
    /**
     * Message codes read by handleMessage; MSG_LOGIN carries the platform in obj and the openid
     * and type in its data Bundle.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * These keys name both the Bundle entries of MSG_LOGIN and the body parameters of the platform
     * login request, so the two must stay in step.
     */
    private static String KEY_OPENID = "openid";
    private static String KEY_TYPE = "type";
    protected static final String TAG = "LoginFragment";
    /**
     * 根view
     */
    private View rootView;
    /**
     * 整体linearLayout
     */
    private LinearLayout loginLayout;

    /**
     * 输入用户名输入框
     */
    private EditText usernameInput;
    /**
     * 输入密码密码输入框
     */
    private EditText passwordInput;
    /**
     * 用户名图标
     */
    private ImageView usernameIcon;
    /**
     * 密码图标
     */
    private ImageView passwordIcon;
    /**
     * 登录按钮
     */
    Button loginButton;
    /**
     * 监听器
     */
    LoginListener listener;
    /**
     * 用户bean
     */
    UserBean userBean;
    /**
     * loading dialog
     */
    Dialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement LoginListener; a failed cast is rethrown with the
        // activity's description, so a wrong host fails on attach rather than later on a click.
        try {
            listener = (LoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement LoginListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a null parent ignores the container's layout params for the root view.
        rootView = View.inflate(getActivity(), R.layout.fragment_login, null);
        initViews();
        // Guarded because onCreateView can run again while the fragment lives, and EventBus throws
        // if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * 初始化视图和监听事件
     */
    private void initViews() {
        loginLayout = (LinearLayout) rootView.findViewById(R.id.login_ll_all);
        usernameInput = (EditText) rootView
                .findViewById(R.id.login_et_username);
        passwordInput = (EditText) rootView
                .findViewById(R.id.login_et_password);
        usernameIcon = (ImageView) rootView.findViewById(R.id.register_img_user);
        passwordIcon = (ImageView) rootView.findViewById(R.id.login_img_pass);
        Button registerButton = (Button) rootView
                .findViewById(R.id.login_btn_register);
        // The register click is forwarded to the host activity; the login click runs attemptLogin.
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton = (Button) rootView
                .findViewById(R.id.login_btn_login);
        loginButton.setOnClickListener(new PasswordLoginClickListener(this));


        // Both fields share onFocusChange, which mirrors focus onto the pressed state of the
        // matching icon.
        usernameInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
    }


    /**
     * 尝试登录
     */
    final void attemptLogin() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // 用户名和密码不能为空，密码长度须为6到18位
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 18) {
            ToastUtils.showToast(getActivity(), "请正确输入用户名或密码");
        } else {
            // Example: the password "abc12" (5 characters) gets the toast; "abc123" (6) passes,
            // and so does anything up to 18 characters. LoginRequest sets the button text to retry
            // if the login fails.
            loginWithCredentials(username, password);
            loginButton.setText(R.string.logining_btn);
        }
    }

    /**
     * 第三方登录
     *
     * @param platform QQ和微信
     */
    private void loginWithPlatform(Platform platform) {
        // A valid platform with a stored user id skips authorization and goes straight to the
        // server login. Otherwise showUser fetches the user, and the outcome returns through
        // onComplete, onError or onCancel on this fragment.
        if (platform.isValid()) {
            String userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_PLATFORM_CHECK, this);
                sendPlatformMessage(platform, userId, null);
                return;
            }
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /**
     * 发送第三方平台的登录消息
     */
    private void sendPlatformMessage(Platform platform, String userId, HashMap<String, Object> userInfo) {
        // Builds the same MSG_LOGIN message as onComplete; the openid is read from the platform's
        // stored data.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = platform;
        Bundle b = new Bundle();
        b.putString(KEY_OPENID, platform.getDb().getUserId());
        b.putString(KEY_TYPE, platform.getName());
        msg.setData(b);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling only closes the dialog and shows a toast; no server request is made.
        loadingDialog.dismiss();
        ToastUtils.showToast(getActivity(), R.string.authorize_cancel);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = platform;
        // The platform name and the user icon are saved to preferences before the login is posted.
        // handleMessage then runs it through UIHandler instead of running it in this callback.
        PreferenceUtils.setString(getActivity(), "platform_name", platform.getName());
        Bundle b = new Bundle();
        b.putString(KEY_OPENID, platform.getDb().getUserId());
        b.putString(KEY_TYPE, platform.getName());
        msg.setData(b);

        PreferenceUtils.setString(getActivity(), "userico", platform.getDb().getUserIcon());
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // An authorization error only shows a toast and closes the dialog; no server request is
        // made.
        ToastUtils.showToast(getActivity(),R.string.authorize_exception);
        loadingDialog.dismiss();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only MSG_LOGIN starts any work; the other codes just show a toast, and every case
        // returns false.
        switch (msg.what) {
            case MSG_LOGIN:
                //服务器进行登录
                Bundle b = msg.getData();
                // Shows the loading dialog, then sends the openid and type from the message Bundle
                // to the server.
                loadingDialog.show();
                requestPlatformLogin(b.getString(KEY_OPENID), b.getString(KEY_TYPE));
                break;
            case MSG_AUTH_CANCEL:
                Toast.makeText(getActivity(), R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(getActivity(), R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE:
                Toast.makeText(getActivity(), R.string.auth_complete, Toast.LENGTH_SHORT).show();

                break;
        }
        return false;
    }

    /**
     * 第三方登录请求
     *
     * @param openid openid
     * @param type   type
     */
    private void requestPlatformLogin(String openid, String type) {
        // Sends the openid and type to AppConfig.userInfoBySdkUrl under the same KEY_OPENID and
        // KEY_TYPE names.
        RequestParams params = new RequestParams(AppConfig.userInfoBySdkUrl);
        params.addBodyParameter(KEY_OPENID, openid);
        params.addBodyParameter(KEY_TYPE, type);
        // This is a GET request with body parameters; the response is passed to PlatformLoginCallback.
        x.http().get(params, new PlatformLoginCallback(this));
    }

    /**
     * 账号密码登录请求
     *
     * @param account  账号
     * @param password 密码
     */
    public void loginWithCredentials(String account, String password) {
        // The request's start, success and failure are handled by LoginRequest's overrides, which
        // update this fragment's fields. The password is AES-encrypted through AESCrypt before it
        // goes into the parameters; the account is sent as typed.
        UserProtocol request = new LoginRequest(this);
        Map<String, String> params = new HashMap<>();
        params.put(UserFactory.ACCOUNT_KEY, account);
        params.put(UserFactory.TYPE_KEY, UserFactory.LOGIN_BY_PASSWORD);
        params.put(UserFactory.PASSWORD_OR_CODE_KEY, AESCrypt.getInstance().encrypt(password));
        request.setParams(UserFactory.TYPE_PASSWORD_LOGIN, params);
        request.getData();
    }

    /**
     * 登录成功返回
     */
    protected void onLoginSuccess(UserBean data) {
        // Stores the user through BaseApplication and loads that user's cart by uid. The loading
        // dialog stays up; onEvent closes it when the completion event arrives.
        if (data.done) {
            BaseApplication.saveUserData(data.data);
            ToastUtils.showToast(getActivity(), R.string.logining_success);
            ShoppingCartFragment.loadCart(data.data.uid);
        }

    }


    @Subscribe
    public void onEvent(SelectionState state) {
        // Only an event with selectedIndex 1001 and selectionCount 102 counts as login completion,
        // and any other SelectionState is ignored. On a match the dialog is closed if showing,
        // then the host is told.
        if (state != null) {
            if (state.selectedIndex == 1001 &&
                    state.selectionCount == 102) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                listener.onLoginCompleted();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView; because it happens in onDestroy, events still
        // arrive while the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callbacks the host activity must implement, which onAttach checks; onRegisterRequested is
     * fired by the register button.
     */
    public interface LoginListener {
        /**
         * 登录完成
         */
        void onLoginCompleted();

        /**
         * 忘记密码
         */
        void onForgotPassword();

        /**
         * 注册请求
         */
        void onRegisterRequested();

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The icon beside whichever field gained or lost focus gets its pressed state set to
        // match, so it stays highlighted only while its field has focus; views with other ids are
        // ignored.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.login_et_username:
                    usernameIcon.setPressed(true);
                    break;
                case R.id.login_et_password:
                    passwordIcon.setPressed(true);
                    break;
            }
        } else {
            switch (view.getId()) {
                case R.id.login_et_username:
                    usernameIcon.setPressed(false);
                    break;
                case R.id.login_et_password:
                    passwordIcon.setPressed(false);
                    break;
            }
        }
    }
}
