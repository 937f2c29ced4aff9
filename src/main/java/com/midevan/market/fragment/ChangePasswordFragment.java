/*
 * Shows a change-password form whose views xUtils injects from the layout and whose button click
 * sends the request. submitChange builds a parameter map with the user's uid and the AES-encrypted
 * old and confirm passwords, and hands it to a ChangePasswordCallback kept in changeRequest.
 * showSuccessAndCountdown shows a success toast with an icon, starts a ToastCountdownTimer with
 * that toast helper, and disables the button. onFocusChange keeps the lock icon beside each field
 * pressed while that field has focus.
 */
package com.midevan.market.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.midevan.market.R;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.ChangePasswordBean;
import com.midevan.market.protocal.userinfo.UserFactoryProvider;
import com.midevan.market.protocal.userinfo.UserRequestFactory;
import com.midevan.market.utils.AESCrypt;
import com.midevan.market.utils.ToastUtils.ChangePwToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_change_pssword)
public class ChangePasswordFragment extends Fragment implements View.OnFocusChangeListener {
    private boolean viewCreated = false;
    Dialog loadingDialog;
    @ViewInject(R.id.change_password_btn)
    private Button changeButton;//修改密码按钮

    @ViewInject(R.id.change_ps_oldps_et)
    private EditText oldPasswordEt; //旧密码输入框

    @ViewInject(R.id.change_ps_newps_et)
    EditText newPasswordEt;//新密码输入框

    @ViewInject(R.id.change_ps_comfirmps_et)
    EditText confirmPasswordEt;//确认密码输入框
    @ViewInject(R.id.change_ps_comfirmps_iv)
    private ImageView confirmPasswordIv;//第二次密码输入框左侧显示小锁的imageview
    @ViewInject(R.id.change_ps_newps_iv)
    private ImageView newPasswordIv;//第一次密码输入框左侧显示小锁的imageview
    @ViewInject(R.id.change_ps_oldps_iv)
    private ImageView oldPasswordIv;//旧密码输入框左侧显示小锁的imageview

    ChangePasswordBean changePasswordBean;
    UserFactoryProvider changeRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        // Injection must come before initPasswordWatcher, because the watcher is added to an
        // injected field that is null until then.
        View v = x.view().inject(this, inflater, container);
        initPasswordWatcher();
        return v;
    }

    private void initPasswordWatcher(){
        // The watcher is attached to the confirm field only and is given this fragment.
        confirmPasswordEt.addTextChangedListener(new ConfirmPasswordTextWatcher(this));

    }
    /**
     * Disabling the button after success stops further clicks from sending the change again.
     */
    final void showSuccessAndCountdown(){
        ChangePwToastUtil changePwToastUtil = new ChangePwToastUtil();
        changePwToastUtil.showToast(getContext(), R.drawable.icon_change_succeed, getString(R.string.edit_success));
        new ToastCountdownTimer(ChangePasswordFragment.this, 1000, 1000, changePwToastUtil).start();
        changeButton.setClickable(false);
    }

    @Event(value = R.id.change_password_btn, type = Button.OnClickListener.class)
    private void onClickChange(View view) {
        submitChange();
    }

    private void submitChange() {
        // A new callback is made for each submit; the field keeps only the latest one.
        changeRequest = new ChangePasswordCallback(this);
        Map<String, String> param = new HashMap<>();
        // uid is read from BaseApplication.userData with no null check, so a signed-in user is a
        // precondition.
        param.put(UserRequestFactory.KEY_UID, BaseApplication.userData.uid + "");
        param.put(UserRequestFactory.KEY_PASSWORD, AESCrypt.getInstance().encrypt(oldPasswordEt.getText().toString().trim()));
        // The new password sent is the confirm field's text, trimmed and encrypted; the
        // new-password field itself is not read here.
        param.put(UserRequestFactory.KEY_NEW_PASSWORD, AESCrypt.getInstance().encrypt(confirmPasswordEt.getText().toString().trim()));
        // Params must be set before getData is called.
        changeRequest.setParams(UserRequestFactory.TYPE_CHANGE_PASSWORD, param);
        changeRequest.getData();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the matching icon is pressed, on losing it the icon is released; views
        // with other ids pass through both switches untouched.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.change_ps_comfirmps_et:
                    confirmPasswordIv.setPressed(true);
                    break;
                case R.id.change_ps_oldps_et:
                    oldPasswordIv.setPressed(true);
                    break;
                case R.id.change_ps_newps_et:
                    newPasswordIv.setPressed(true);
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.change_ps_comfirmps_et:
                    confirmPasswordIv.setPressed(false);
                    break;
                case R.id.change_ps_oldps_et:
                    oldPasswordIv.setPressed(false);
                    break;
                case R.id.change_ps_newps_et:
                    newPasswordIv.setPressed(false);
                    break;
            }
        }

    }
}
