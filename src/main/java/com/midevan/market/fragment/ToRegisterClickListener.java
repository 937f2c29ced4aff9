/*
 * Forwards register taps to the hosting activity through the listener that onAttach set.
 */
package com.midevan.market.fragment;

import android.view.View;

class ToRegisterClickListener implements View.OnClickListener {
    final LoginBySmsFragment fragment;

    ToRegisterClickListener(LoginBySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onRegisterClicked();
    }
}
