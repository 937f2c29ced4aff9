/*
 * Loads the saved push_enable flag into the fragment's pushEnabled, defaulting to true when
 * nothing is stored, and shows it on the switch. setupViews posts it to the switch's queue.
 */
package com.midevan.market.fragment;

import com.midevan.market.utils.PreferenceUtils;

class PushSwitchInitializer implements Runnable {
    final UserCenterSetFragment fragment;

    PushSwitchInitializer(UserCenterSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pushEnabled = PreferenceUtils.getBoolean(fragment.getActivity(), "push_enable", true);
        fragment.pushSwitch.setToggle(fragment.pushEnabled);
    }
}
