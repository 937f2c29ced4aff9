/*
 * Login button handler on the registration screen; it hands control to the host activity through
 * the listener set in onAttach.
 */
package com.midevan.market.fragment;

import android.view.View;

class ToLoginClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    ToLoginClickListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(View v) {
        registerFragment.listener.onToLogin();
    }
}
