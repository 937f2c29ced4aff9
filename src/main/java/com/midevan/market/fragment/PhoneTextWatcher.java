/*
 * Re-validates the whole phone field with isValidPhone after each edit, switching the check icon
 * and phoneValid together.
 */
package com.midevan.market.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.R;

class PhoneTextWatcher implements TextWatcher {
    private String text;

    final LoginBySmsFragment fragment;

    PhoneTextWatcher(LoginBySmsFragment fragment) {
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
        text = s.toString();
        // This overwrites any phoneValid value set by handleRegisterCheck, so whichever comes
        // last, the edit or the check reply, decides. Typing the 11th digit of 13812345678 turns
        // it true.
        if (fragment.isValidPhone(text)) {
            fragment.phoneCheckIv.setImageResource(R.drawable.is_right);
            fragment.phoneValid = true;
        } else {
            fragment.phoneCheckIv.setImageResource(R.drawable.icon_login_clean);
            fragment.phoneValid = false;
        }
    }
}
