/*
 * Toggles push notifications from the settings switch. It flips the fragment's pushEnabled,
 * updates the switch, enables or disables the Umeng PushAgent to match, and saves the new value
 * under push_enable, which PushSwitchInitializer reads back.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.utils.LogUtils;
import com.midevan.market.utils.PreferenceUtils;
import com.umeng.message.PushAgent;

/**
 * 推送开关
 */
class PushSwitchClickListener implements View.OnClickListener {
    final UserCenterSetFragment fragment;

    PushSwitchClickListener(UserCenterSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Flipping first makes the switch, the agent and the saved value all follow the new state;
        // for example, true becomes false and disables push.
        fragment.pushEnabled = !fragment.pushEnabled;
        fragment.pushSwitch.setToggle(fragment.pushEnabled);


        PushAgent pushAgent = PushAgent.getInstance(fragment.getActivity());
        if (fragment.pushEnabled) {
            LogUtils.d(fragment.pushEnabled + "开启");
            pushAgent.enable();
        } else {
            LogUtils.d(fragment.pushEnabled + "关闭");
            pushAgent.disable();
        }

        PreferenceUtils.setBoolean(fragment.getActivity(), "push_enable", fragment.pushEnabled);
    }

}
