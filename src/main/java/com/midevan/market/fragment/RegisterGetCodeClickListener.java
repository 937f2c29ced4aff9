/*
 * Click handler for the get-code label. It requests an SMS code only once the phone watcher has
 * marked the number valid, and otherwise asks the user with a toast to fill in the fields.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.R;
import com.midevan.market.utils.ToastUtils;

class RegisterGetCodeClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    RegisterGetCodeClickListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(View v) {
        // phoneValid is set by RegisterPhoneTextWatcher and by handleCheckResult.
        if (registerFragment.phoneValid) {
            registerFragment.requestSmsCode();
        } else {
            ToastUtils.showToast(registerFragment.getActivity(), R.string.input_phoneNum_and_password);
        }
    }
}
