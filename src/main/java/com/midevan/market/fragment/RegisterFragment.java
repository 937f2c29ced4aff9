/*
 * Registration screen built from three inputs: phone, password and SMS code. Text watchers set the
 * package-private flags phoneValid, passwordValid and codeValid. The get-code click requests an
 * SMS only when phoneValid holds, and SendCodeCallback then starts the countdown and shows the
 * code field. Submit runs validateInput and then register, whose RegisterCallback saves the user
 * and calls the host. The host activity must implement RegisterListener, which onAttach enforces.
 * The helper classes each keep a reference to this fragment and read or write its fields directly.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.protocal.account.UserFactory;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends Fragment implements View.OnFocusChangeListener {
    protected static final String TAG = "RegisterFragment";
    private LinearLayout allLayout;
    private ImageView userIcon;
    private ImageView passIcon;
    private ImageView codeIcon;
    private EditText phoneEdit;
    private EditText passwordEdit;

    EditText codeEdit;
    private View rootView;
    /**
     * Each flag is set only by its text watcher or by a request callback, never by this fragment's
     * own input handling, except that handleCheckResult also sets phoneValid.
     */
    boolean phoneValid = false;
    boolean passwordValid = false;
    boolean codeValid = false;

    Button submitButton;
    TextView getCodeView;
    ImageView phoneStatus;
    ImageView passwordStatus;
    private Button loginButton;

    /**
     * Set in onAttach; the dialog, login button and RegisterCallback all call through it.
     */
    RegisterListener listener;
    CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh 60 s timer with 1 s ticks is made each time the view is created, and
        // SendCodeCallback starts it.
        countDownTimer = new RegisterCountDownTimer(this, 60000L, 1000);
        // Inflating without a parent means the layout gets no layout params from the container.
        rootView = View.inflate(getActivity(), R.layout.fragment_register_new, null);
        initViews();
        return rootView;
    }

    /**
     * Sends the trimmed phone number with a fixed type value to the SMS-code request, and
     * SendCodeCallback receives the result.
     */
    final void requestSmsCode() {
        UserFactoryProvider provider = new SendCodeCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(UserRequestFactory.KEY_ACCOUNT, phoneEdit.getText().toString().trim());
        params.put(UserRequestFactory.KEY_TYPE, "adroid_reg");
        provider.setParams(UserRequestFactory.TYPE_SMS_CODE, params);
        provider.getData();
    }

    private void initViews() {
        allLayout = (LinearLayout) rootView.findViewById(R.id.register_ll_all);
        userIcon = (ImageView) rootView.findViewById(R.id.register_img_user);
        passIcon = (ImageView) rootView.findViewById(R.id.register_img_pass);
        codeIcon = (ImageView) rootView.findViewById(R.id.register_img_code);
        phoneEdit = (EditText) rootView.findViewById(R.id.register_et_phone);
        passwordEdit = (EditText) rootView.findViewById(R.id.register_et_password);
        codeEdit = (EditText) rootView.findViewById(R.id.register_et_code);

        // One listener, this fragment, serves all three fields, and onFocusChange tells them apart
        // by view id.
        phoneEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);

        submitButton = (Button) rootView.findViewById(R.id.register_btn_submit);
        getCodeView = (TextView) rootView.findViewById(R.id.register_tv_getcode);

        phoneStatus = (ImageView) rootView.findViewById(R.id.register_iv_phone_isRight);
        passwordStatus = (ImageView) rootView.findViewById(R.id.register_iv_password_isRight);
        loginButton = (Button) rootView.findViewById(R.id.login_btn_login);

        // Each listener and watcher gets this fragment so it can reach the shared flags and views.
        getCodeView.setOnClickListener(new RegisterGetCodeClickListener(this));
        loginButton.setOnClickListener(new ToLoginClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        phoneEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        codeEdit.addTextChangedListener(new RegisterCodeTextWatcher(this));
    }

    /**
     * Builds the register request from the trimmed phone, the trimmed password encrypted with the
     * AESCrypt singleton, the code as typed without trimming, and a fixed code type.
     */
    protected void register() {
        UserProtocol provider = new RegisterCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(UserFactory.ACCOUNT_KEY, phoneEdit.getText().toString().trim());
        params.put(UserFactory.PASSWORD_KEY, AESCrypt.getInstance().encrypt(passwordEdit.getText().toString().trim()));
        params.put(UserFactory.CODE_KEY, codeEdit.getText().toString());
        params.put(UserFactory.CODE_TYPE_KEY, "adroid_reg");
        provider.setParams(UserFactory.TYPE_REGISTER_ACCOUNT, params);
        provider.getData();
        // The label stays on the submitting text until RegisterCallback.failure sets the register
        // text again.
        submitButton.setText(R.string.submitting);
    }

    /**
     * Called from the code watcher, from handleCheckResult, from SendCodeCallback and before every
     * submit, whenever one of the flags may have changed.
     */
    final void updateSubmitButton() {
        if (phoneValid && passwordValid && codeValid) {
            submitButton.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_common_selector);
        }
    }


    boolean isPhoneValid(String target) {
        // Needs exactly 11 digits: a prefix 13x, 15x (any digit but 4), 17x or 18x, then 8 more
        // digits. Example: '13812345678' matches, while '15412345678' and '16012345678' do not.
        Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(target);
        return m.matches();
    }


    /**
     * Asks the server with request 5 whether this phone is already registered; RegisterCheckPhoneCallback
     * passes the answer back.
     */
    private void checkPhoneRegistered(String phone) {
        // RegisterCheckPhoneCallback passes the answer to handleCheckResult.
        UserProtocol provider = new RegisterCheckPhoneCallback(this);
        Map<String, String> params = new HashMap<>();
        params.put(UserFactory.MOBILE_KEY, phone);
        provider.setParams(UserFactory.TYPE_CHECK_MOBILE, params);
        provider.getData();
    }


    void handleCheckResult(CommonBean target) {
        // Only the exact string 'true' in data counts as already registered; any other value, null
        // included, lets registration go on.
        if ("true".equals(target.data)) {
            // 手机号码已经注册
            showRegisteredDialog(0);
        } else {
            phoneValid = true;
            //可以注册
            updateSubmitButton();
        }
    }

    private void showRegisteredDialog(int requstCode) {
        AlertDialog.Builder register_dialog = new AlertDialog.Builder(getActivity());
        register_dialog.setTitle(R.string.this_phoneNum_has_registered);
        // The dialog cannot be dismissed from outside, so its only way out is the login button
        // wired through LoginPromptListener.
        register_dialog.setCancelable(false); //对话框以外的区域是否可触摸
        register_dialog.setPositiveButton(R.string.to_login, new LoginPromptListener(this));
        register_dialog.show();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The matching icon's pressed state mirrors the field's focus, and views with other ids
        // are ignored.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.register_et_phone:
                    userIcon.setPressed(true);
                    break;
                case R.id.register_et_code:
                    codeIcon.setPressed(true);
                    break;
                case R.id.register_et_password:
                    passIcon.setPressed(true);
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.register_et_phone:

                    userIcon.setPressed(false);
                    break;
                case R.id.register_et_code:
                    codeIcon.setPressed(false);
                    break;
                case R.id.register_et_password:
                    passIcon.setPressed(false);
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement RegisterListener fails right at attach time rather than
        // on the first callback.
        try {
            listener = (RegisterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement RegisterListener");
        }
    }

    /**
     * onToLogin switches to the login screen, and onRegisterSuccess runs after the user data has
     * been saved.
     */
    public interface RegisterListener {
        public void onToLogin();

        public void onRegisterSuccess();
    }

    /**
     * Shows a toast for the first empty field, but only when the phone is non-empty, and answers
     * whether none was shown.
     */
    final boolean validateInput() {
        // An empty phone skips both checks and returns true.
        if (!"".equals(phoneEdit.getText().toString())) {
            if ("".equals(passwordEdit.getText().toString())) {
                ToastUtils.showToast(getContext(), R.string.entry_password);
                return false;
            } else if ("".equals(codeEdit.getText().toString())) {
                ToastUtils.showToast(getContext(), R.string.input_code_hint);
                return false;
            }

        }
        return true;
    }


}
