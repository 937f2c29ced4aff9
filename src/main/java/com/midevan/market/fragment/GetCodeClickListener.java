/*
 * Handles taps on the get-code text by requesting an SMS code for the typed phone number.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.utils.ToastUtils;

class GetCodeClickListener implements View.OnClickListener {
    final LoginBySmsFragment fragment;

    GetCodeClickListener(LoginBySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ("".equals(fragment.phoneEt.getText().toString())) {
            ToastUtils.showToast(fragment.getContext(), R.string.login_by_sms);
        }
        // The toast above does not return early; only phoneValid decides whether a code is
        // requested.
        if (fragment.phoneValid) {
            fragment.requestSmsCode();
        }
    }
}
