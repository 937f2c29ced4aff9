/*
 * Animation that moves the switch's dot by passing each frame's interpolated time to
 * SwitchView.slideDot.
 */
package com.midevan.market.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 开关动画
 */
class SwitchAnimation extends Animation {
    final SwitchView switchView;

    SwitchAnimation(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //修改dot位置
        switchView.slideDot(interpolatedTime);
    }

}
