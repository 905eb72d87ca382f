/*
 * Runs on the UI thread and hands the prepared article bean to ApiClient.publishArticle, with a
 * PublishLinkCallback that reaches this task's owner and publish callback.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.model.ApiClient;

class PublishLinkUiRunnable implements Runnable {
    final PublishLinkRunnable task;

    PublishLinkUiRunnable(PublishLinkRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ApiClient.getInstance().publishArticle(task.owner.context, task.articleBean, new PublishLinkCallback(this));
    }
}
