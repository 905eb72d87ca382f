/*
 * Send callback for text messages in ChatMessageAdapter. On error or success it has the adapter
 * update the row through updateOnUiThread and logs the message, and it ignores progress.
 */
package com.torriren.sugar.adapter.chat;

import com.torriren.sugar.framework.util.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class TextSendCallback implements EMCallBack {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatMessageAdapter.MessageViewHolder holder;

	TextSendCallback(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {
		adapter.updateOnUiThread(message, holder);
		Logger.error("发送监听","onError："+message);

	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		adapter.updateOnUiThread(message, holder);
		Logger.error("发送监听","onSuccess："+message);
		// Only success also sends empty message 0 to the adapter's handler, as
		// ImageUploadSuccessUpdater does.
		adapter.handler.sendEmptyMessage(0);
	}
}
