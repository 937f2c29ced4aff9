/*
 * Marks the SMS code as valid only while the code field holds exactly six characters, and keeps
 * the last text it saw in codeText.
 */
package com.midevan.market.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterCodeTextWatcher implements TextWatcher {
    final RegisterFragment registerFragment;
    private String codeText;

    RegisterCodeTextWatcher(RegisterFragment registerFragment) {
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
        codeText = s.toString();
        // Example: '12345' and '1234567' clear codeValid and '123456' sets it. The submit button
        // is refreshed only on the valid path.
        if (codeText.length() == 6) {
            registerFragment.codeValid = true;
            registerFragment.updateSubmitButton();
        } else {
            registerFragment.codeValid = false;
        }
    }
}
