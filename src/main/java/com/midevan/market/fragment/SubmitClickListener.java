package com.midevan.market.fragment;

import android.view.View;

/**
 * validateInput only shows toasts, so register() is sent even when fields are empty.
 */
class SubmitClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    SubmitClickListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(View view) {
        registerFragment.validateInput();
        registerFragment.updateSubmitButton();
        registerFragment.register();
    }
}
