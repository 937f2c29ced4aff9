/*
 * Runnable posted by BaseDialog.onCreate that calls the dialog's onLayoutReady when it runs.
 */
package com.midevan.market.view.order;

class BaseDialogRunnable implements Runnable {
    final BaseDialog dialog;

    BaseDialogRunnable(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onLayoutReady();
    }
}
