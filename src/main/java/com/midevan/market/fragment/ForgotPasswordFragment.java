/*
 * Screen for resetting a forgotten password by SMS code. Tapping the get-code text checks the
 * phone number and sends an SMS-code request through GetCodeCallback, which on success starts the
 * 60-second CodeCountdownTimer held here. Submitting checks the code length and both password
 * fields, then sends a reset request through ResetPasswordCallback with the new password
 * AES-encrypted. On success that callback notifies the fragment's listener, which onAttach takes
 * from the host activity. The callbacks reach back into the package-visible getCodeText,
 * loadingDialog and countDownTimer fields.
 */
package com.midevan.market.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midevan.market.R;
import com.midevan.market.protocal.account.UserFactory;
import com.midevan.market.protocal.account.UserProtocol;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.PhoneUtils;
import com.midevan.market.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_forgot_pssword)
public class ForgotPasswordFragment extends Fragment {

    @ViewInject(R.id.forgot_ps_phone_et)
    private EditText phoneEdit;

    @ViewInject(R.id.forgot_ps_inputcode_et)
    private EditText codeEdit;

    /**
     * Package-visible because GetCodeCallback and CodeCountdownTimer disable it, relabel it and
     * enable it again.
     */
    @ViewInject(R.id.forgot_ps_tv_getcode)
    TextView getCodeText;

    @ViewInject(R.id.forgot_ps_newps_et)
    private EditText newPasswordEdit;

    @ViewInject(R.id.forgot_ps_comfirmps_et)
    private EditText confirmPasswordEdit;


    @ViewInject(R.id.toolbar_title_tv_title)
    private TextView titleText;

    private boolean viewInjected = false;

    /**
     * Shared with ResetPasswordCallback: its start replaces this instance, and its failure and
     * success dismiss the dialog only when it is showing.
     */
    Dialog loadingDialog;

    /**
     * Created in setupViews, so it exists only after onCreateView; GetCodeCallback starts it after
     * a successful code request.
     */
    CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before injection so that onViewCreated does not inject a second time.
        viewInjected = true;
        View view = x.view().inject(this, inflater, container);
        setupViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInjected) {
            x.view().inject(this, getView());
        }
    }

    private void setupViews() {
        loadingDialog = DialogUtils.loadDialog(getActivity(), true, false);
        titleText.setText(R.string.forgot_password);

        // 60000 ms in 1000 ms steps gives one tick per second for about a minute.
        countDownTimer = new CodeCountdownTimer(this, 60000, 1000);

    }

    /**
     * Assigned by onAttach from the host activity; setListener can replace it afterwards.
     */
    ForgotPasswordListener listener;

    public void setListener(ForgotPasswordListener listener) {
        this.listener = listener;
    }

    private void requestCode() {
        UserFactoryProvider request = new GetCodeCallback(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(UserRequestFactory.KEY_ACCOUNT, phoneEdit.getText().toString());
        // The same android_forgot type value also goes into the reset request below.
        map.put(UserRequestFactory.KEY_TYPE, "android_forgot");
        request.setParams(UserRequestFactory.TYPE_SMS_CODE, map);
        request.getData();
    }

    private void resetPassword() {
        UserProtocol request = new ResetPasswordCallback(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(UserFactory.CODE_KEY, codeEdit.getText().toString().trim());
        map.put(UserFactory.CODE_TYPE_KEY, "android_forgot");
        // Only the encrypted new password is sent; the confirm field is compared here and is not
        // sent.
        map.put(UserFactory.PASSWORD_KEY, AESCrypt.getInstance().encrypt(newPasswordEdit.getText().toString().trim()));
        map.put(UserFactory.PHONE_NUMBER_KEY, phoneEdit.getText().toString().trim());
        request.setParams(UserFactory.TYPE_RESET_PASSWORD, map);
        request.getData();
    }

    /**
     * xUtils binds this to the get-code text. An invalid number shows a hint toast and sends
     * nothing.
     */
    @Event(R.id.forgot_ps_tv_getcode)
    private void getCode(View v) {
        if (!PhoneUtils.isMobileNO(phoneEdit.getText().toString().trim())) {
            ToastUtils.showToast(getContext(), R.string.login_by_sms);
            return;
        }
        requestCode();
    }

    @Event(R.id.forgot_ps_submit_btn)
    private void submit(View v) {

        // The code must be exactly 6 characters after trimming, so " 123456 " passes and "12345"
        // is rejected.
        if (!(codeEdit.getText().toString().trim().length() == 6)) {
            ToastUtils.showToast(getActivity(), R.string.code_error);
            return;
        }

        // Both password fields must be 6 to 18 characters after trimming and must match. Each
        // failing check shows its own toast and returns, so only the first failure is reported;
        // for example, a 5-character new password is rejected before the confirm field is checked.
        if (newPasswordEdit.getText().toString().trim().length() > 18
                || newPasswordEdit.getText().toString().trim().length() < 6) {
            ToastUtils.showToast(getActivity(), R.string.please_input_ps_right_way);
            return;
        } else if (confirmPasswordEdit.getText().toString().trim().length() > 18
                || confirmPasswordEdit.getText().toString().trim().length() < 6) {
            ToastUtils.showToast(getActivity(), R.string.please_input_reps_right_way);
            return;
        } else if (!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
            ToastUtils.showToast(getActivity(), R.string.re_entyr_password_error);
            return;
        }

        if (newPasswordEdit.getText().toString().trim()
                .equals(confirmPasswordEdit.getText().toString().trim())
                && codeEdit.getText().toString().trim().length() == 6) {
            resetPassword();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails fast with a clearer message when the host activity does not implement
        // ForgotPasswordListener.
        try {
            listener = (ForgotPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ForgotPasswordListener");
        }
    }

    /**
     * The host activity implements this to react once the server confirms the reset.
     */
    public interface ForgotPasswordListener {
        void onPasswordReset();
    }
}
