/*
 * Validates the phone field as the user types. It sets phoneValid and the status icon only once
 * the text reaches 11 characters, and shows a toast when a full-length number fails
 * RegisterFragment.isPhoneValid.
 */
package com.midevan.market.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.midevan.market.R;
import com.midevan.market.utils.ToastUtils;

class RegisterPhoneTextWatcher implements TextWatcher {
    final RegisterFragment registerFragment;

    RegisterPhoneTextWatcher(RegisterFragment registerFragment) {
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
        String phoneNumer = s.toString();
        // The regex check runs on every edit, but its result is used only on the 11-character
        // path.
        boolean valid = registerFragment.isPhoneValid(phoneNumer);
        // At any other length the number is incomplete: the flag is cleared and the icon hidden.
        if (phoneNumer.length() == 11) {
            // 输入正确长度的手机号时才提示手机号是否正确
            if (valid) {
                // Example: '13812345678' gets the right icon and enables the get-code request.
                registerFragment.phoneValid = true;
                registerFragment.phoneStatus.setImageResource(R.drawable.is_right);

            } else {
                // Example: '12345678901' has the right length but fails the prefix rule, so it
                // shows the wrong icon and a toast.
                registerFragment.phoneValid = false;
                registerFragment.phoneStatus.setImageResource(R.drawable.is_wrong);
                ToastUtils.showToast(registerFragment.getContext(), "\u624b\u673a\u53f7\u8f93\u5165\u6709\u8bef");
            }
        } else {
            registerFragment.phoneValid = false;
            registerFragment.phoneStatus.setImageDrawable(null);
        }
    }
}
