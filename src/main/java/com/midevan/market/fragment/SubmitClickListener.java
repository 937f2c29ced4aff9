/*
 * Submit button handler for registration: it checks the inputs, refreshes the button, and sends
 * the register request when the check passes.
 */
package com.midevan.market.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RegisterFragment registerFragment;

    SubmitClickListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    @Override
    public void onClick(View view) {
        boolean valid = registerFragment.validateInput();
        registerFragment.updateSubmitButton();
        // Only validateInput's answer decides whether register runs; the three validity flags do
        // not gate it here.
        if (valid) {
            registerFragment.register();
        }
    }
}
