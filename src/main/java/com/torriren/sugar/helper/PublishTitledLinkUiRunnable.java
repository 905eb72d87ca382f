/*
 * Sends the prepared article bean through ApiClient.publishArticle once it runs on the UI thread,
 * with a PublishTitledLinkCallback that reaches the owner and the publish callback through this
 * object.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.model.ApiClient;

class PublishTitledLinkUiRunnable implements Runnable {
    final PublishTitledLinkRunnable task;

    PublishTitledLinkUiRunnable(PublishTitledLinkRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ApiClient.getInstance().publishArticle(task.owner.context, task.articleBean, new PublishTitledLinkCallback(this));
    }
}
