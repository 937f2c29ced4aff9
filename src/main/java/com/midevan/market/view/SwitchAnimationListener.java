/*
 * When a SwitchView slide animation ends, fixes the dot at its final side: shifted right by
 * slideDistance when checked, at the left when not. It then passes the checked state to the toggle
 * listener, if one is set. Listeners are told only after the animation ends, not when setToggle is
 * called.
 */
package com.midevan.market.view;

import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
    final SwitchView switchView;

    SwitchAnimationListener(SwitchView view) {
        this.switchView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (switchView.checked) {
            switchView.dotView.layout(switchView.bgView.getLeft() + switchView.slideDistance,
                    switchView.dotView.getTop(), switchView.bgView.getRight(),
                    switchView.dotView.getBottom());
        }else {
            switchView.dotView.layout(switchView.bgView.getLeft(),
                    switchView.dotView.getTop(), switchView.bgView.getRight()-switchView.slideDistance,
                    switchView.dotView.getBottom());
        }

        if (switchView.toggleListener != null) {
            switchView.toggleListener.onToggle(switchView.checked);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
