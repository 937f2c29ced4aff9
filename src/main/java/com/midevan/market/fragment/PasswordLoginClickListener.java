package com.midevan.market.fragment;

import android.view.View;

class PasswordLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    PasswordLoginClickListener(LoginFragment lf) {
        fragment = lf;
    }

    @Override
    public void onClick(View v) {
        // Validation and the request both happen in attemptLogin.
        fragment.attemptLogin();
    }
}
