/*
 * Calls submitComment on its task's activity; CommentItemsSubmitTask posts it with runOnUiThread.
 */
package com.midevan.market.activity;

class CommentItemsNotifier implements Runnable {
    final CommentItemsSubmitTask task;

    CommentItemsNotifier(CommentItemsSubmitTask task) {
        this.task = task;
    }

    @Override public void run() {
        task.activity.submitComment();
    }
}
