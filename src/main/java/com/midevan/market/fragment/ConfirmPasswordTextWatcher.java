package com.midevan.market.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.R;
import com.midevan.market.utils.ToastUtils;

/**
 * Compares the confirm password with the new password once it is as long as the new one, and says
 * so when they differ.
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
    final ChangePasswordFragment fragment;

    ConfirmPasswordTextWatcher(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String confirmPassword = s.toString().trim();
        String newPassword = fragment.newPasswordEt.getText().toString().trim();
        if (newPassword.length() > 0 && confirmPassword.length() == newPassword.length()
                && !confirmPassword.equals(newPassword)) {
            ToastUtils.showToast(fragment.getContext(), R.string.re_entyr_password_error);
        }
    }
}
