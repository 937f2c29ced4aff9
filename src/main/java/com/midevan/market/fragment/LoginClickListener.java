/*
 * Sends the login request only when both phoneValid and codeValid are true; otherwise the tap is
 * ignored without feedback.
 */
package com.midevan.market.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginBySmsFragment fragment;

    LoginClickListener(LoginBySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.phoneValid && fragment.codeValid) {
            fragment.login();
        }
    }
}
