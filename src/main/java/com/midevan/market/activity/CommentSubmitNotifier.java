package com.midevan.market.activity;

/**
 * Runs on the UI thread once the single comment is built.
 */
class CommentSubmitNotifier implements Runnable {
    final CommentSubmitTask task;

    CommentSubmitNotifier(CommentSubmitTask task) {
        this.task = task;
    }

    @Override public void run() {
        task.activity.submitComment();
    }
}
