/*
 * Runnable that TransparentDialog.onCreate posts on its root layout to call onLayoutReady when it
 * runs.
 */
package com.midevan.market.view.order;

class TransparentDialogRunnable implements Runnable {
    final TransparentDialog dialog;

    TransparentDialogRunnable(TransparentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onLayoutReady();
    }
}
