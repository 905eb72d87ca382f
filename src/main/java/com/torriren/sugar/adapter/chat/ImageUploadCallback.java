/*
 * Hyphenate callback for an image upload in ChatMessageAdapter. Each event is handed to a matching
 * Runnable and posted to the activity's UI thread, where the holder's views are changed.
 */
package com.torriren.sugar.adapter.chat;

import com.torriren.sugar.framework.util.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/*
 * 上传图片回调类
 */
class ImageUploadCallback implements EMCallBack {
	final ChatMessageAdapter.MessageViewHolder holder;
	final ChatMessageAdapter adapter;
	final EMMessage message;
	ImageUploadCallback(ChatMessageAdapter adapter,ChatMessageAdapter.MessageViewHolder holder,EMMessage message) {
		this.holder = holder;
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onError(int code, String error) {
		adapter.activity.runOnUiThread(new ImageUploadErrorUpdater(this));
	}

	@Override
	public void onProgress(int progress, String status) {
		// Each progress report posts a new updater, so ten reports queue ten Runnables.
		adapter.activity.runOnUiThread(new ImageUploadProgressUpdater(this, progress));
	}

	@Override
	public void onSuccess() {
		// Success is logged here, before the success updater is posted.
		Logger.debug("msg", "send image message successfully");
		adapter.activity.runOnUiThread(new ImageUploadSuccessUpdater(this));
	}
}
