/*
 * Dialog button handler for the already-registered prompt. A click hands control to the host
 * activity through the fragment's listener, whichever button was pressed.
 */
package com.midevan.market.fragment;

import android.content.DialogInterface;

class LoginPromptListener implements DialogInterface.OnClickListener {
    final RegisterFragment registerFragment;

    LoginPromptListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registerFragment.listener.onToLogin();
    }
}
