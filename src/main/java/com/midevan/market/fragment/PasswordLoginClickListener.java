/*
 * Click handler for the login button that runs the fragment's validation and password login
 * through attemptLogin.
 */
package com.midevan.market.fragment;

import android.view.View;

class PasswordLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    PasswordLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attemptLogin();
    }
}
