/*
 * Stores how far the switch dot can slide, the gap between the background's right edge and the
 * dot's right edge. SwitchView posts it so that it reads edges after the views are placed.
 */
package com.midevan.market.view;

class SwitchSlideDistanceUpdater implements Runnable {
    final SwitchView switchView;

    SwitchSlideDistanceUpdater(SwitchView view) {
        this.switchView = view;
    }

    @Override
    public void run() {
        switchView.slideDistance = switchView.bgView.getRight() - switchView.dotView.getRight();
    }
}
