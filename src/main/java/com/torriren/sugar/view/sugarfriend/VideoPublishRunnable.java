/*
 * Runs on the UI thread and sends the prepared article to ApiClient.publishVideo, with a
 * VideoPublishCallback that handles the reply.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.model.ApiClient;

class VideoPublishRunnable implements Runnable {

	final ImagePublishDataRunnable parent;

	VideoPublishRunnable(ImagePublishDataRunnable owner) {
		parent = owner;
	}

	@Override
	public void run() {
		ApiClient.getInstance().publishVideo(parent.activity.activity,
				parent.activity.article,
				new VideoPublishCallback(this));
	}
}
