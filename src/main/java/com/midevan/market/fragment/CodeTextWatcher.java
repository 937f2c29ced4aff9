/*
 * Keeps the login button's clickability and the fragment's codeValid flag in step with the code
 * field after every edit.
 */
package com.midevan.market.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    private String text;

    final LoginBySmsFragment fragment;

    CodeTextWatcher(LoginBySmsFragment fragment) {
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
        // Only a length of exactly 6 counts, whatever the characters are: 5 or 7 characters both
        // disable login.
        if (text.length() == 6) {
            fragment.loginBtn.setClickable(true);
            fragment.codeValid = true;
        } else {
            fragment.loginBtn.setClickable(false);
            fragment.codeValid = false;
        }
    }
}
