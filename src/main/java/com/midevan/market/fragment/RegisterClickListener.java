/*
 * Click handler for the register button that passes the request to the host activity through the
 * fragment's LoginListener, which is set in onAttach.
 */
package com.midevan.market.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onRegisterRequested();
    }
}
