/*
 * Animates a footer's three loading dots on a countdown. Each tick selects exactly one dot, chosen
 * by the footer's step counter modulo 3, and then advances the counter, so the highlight cycles
 * one, two, three, one. Nothing happens when the countdown finishes.
 */
package com.midevan.market.view;

import android.os.CountDownTimer;

class FooterTickTimer extends CountDownTimer {
    final FooterView footer;

    FooterTickTimer(FooterView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.footer = view;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The step is shared with FooterView; for example, step 4 gives 4 % 3 = 1 and selects the
        // second dot.
        switch (footer.step % 3) {
            case 0:
                footer.dotOne.setSelected(true);
                footer.dotTwo.setSelected(false);
                footer.dotThree.setSelected(false);
                break;
            case 1:
                footer.dotOne.setSelected(false);
                footer.dotTwo.setSelected(true);
                footer.dotThree.setSelected(false);
                break;
            case 2:
                footer.dotOne.setSelected(false);
                footer.dotTwo.setSelected(false);
                footer.dotThree.setSelected(true);
                break;
        }

        footer.step++;
    }
}
