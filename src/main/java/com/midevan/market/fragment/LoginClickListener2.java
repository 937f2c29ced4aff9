package com.midevan.market.fragment;

import android.view.View;

class LoginClickListener2 implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener2(LoginFragment lf) {
        fragment = lf;
    }

    @Override
    public void onClick(View v) {
        // Validation and the request both happen in attemptLogin.
        fragment.attemptLogin();
    }
}
