/*
 * Runs on the UI thread and sends the filled article bean to ApiClient.publishArticle, with a
 * callback that reaches the task's owner through this object.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.model.ApiClient;

class PublishArticleUiRunnable implements Runnable {
    final PublishArticleRunnable task;

    PublishArticleUiRunnable(PublishArticleRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ApiClient.getInstance().publishArticle(task.owner.context, task.articleBean, new PublishArticleCallback(this));
    }
}
