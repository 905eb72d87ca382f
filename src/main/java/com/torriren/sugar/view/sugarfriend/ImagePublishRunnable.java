/*
 * Runs on the UI thread and sends the prepared article to ApiClient.publishArticle, with an
 * ImagePublishCallback that handles the reply.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.model.ApiClient;

class ImagePublishRunnable implements Runnable {

	final ImagePublishDataRunnable parent;

	ImagePublishRunnable(ImagePublishDataRunnable abstractRunnable) {
		this.parent = abstractRunnable;
	}

	@Override
	public void run() {
		ApiClient.getInstance().publishArticle(parent.activity.activity, 
				parent.activity.article,
				new ImagePublishCallback(this));
	}

}
