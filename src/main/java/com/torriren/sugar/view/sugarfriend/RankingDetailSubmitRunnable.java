/*
 * Runs on the UI thread after RankingDetailPublishTask has filled articleBean. It posts the bean
 * through ApiClient.publishArticle with a callback that reaches the activity back through this
 * runnable.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.model.ApiClient;

class RankingDetailSubmitRunnable implements Runnable {

    final RankingDetailPublishTask task;

    RankingDetailSubmitRunnable(RankingDetailPublishTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ApiClient.getInstance().publishArticle(task.activity.activity, task.activity.articleBean, new RankingDetailPublishCallback(this));
    }
}
