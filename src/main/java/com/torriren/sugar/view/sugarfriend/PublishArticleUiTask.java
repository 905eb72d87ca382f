/*
 * Sends the prepared articleBean through ApiClient on the UI thread, with PublishArticleCallback
 * handling the reply.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.model.ApiClient;

class PublishArticleUiTask implements Runnable {

	final PublishArticleTask task;

	PublishArticleUiTask(PublishArticleTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ApiClient.getInstance().publishArticle(task.activity.context, task.activity.articleBean, new PublishArticleCallback(this));
	}
}
