/*
 * Keeps the fragment's passwordValid flag and its password status icon in step with the password
 * field after every edit.
 */
package com.midevan.market.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.R;

class PasswordTextWatcher implements TextWatcher {
    final RegisterFragment registerFragment;

    PasswordTextWatcher(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString();
        password.trim();
        // Length is measured on the text as typed, spaces included, and both bounds are inclusive.
        // So 5 characters shows the wrong icon, 6 and 18 show the right one, and 19 shows the
        // wrong one again. The submit button is not refreshed from here.
        if (password.length() >= 6 && password.length() <= 18) {
            // 此处的密码只能在6-18位密码
            registerFragment.passwordStatus.setImageResource(R.drawable.is_right);
            registerFragment.passwordValid = true;
        } else {
            registerFragment.passwordStatus.setImageResource(R.drawable.is_wrong);
            registerFragment.passwordValid = false;
        }
    }
}
