/*
 * Hyphenate send callback for image messages in ChatMessageAdapter that moves events onto the
 * activity's UI thread. Progress goes to ImageProgressUpdater, but only for IMAGE messages.
 * Success goes to ImageSendSuccessUpdater, and errors are ignored.
 */
package com.torriren.sugar.adapter.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/*
 * 发送图片消息监听
 */
class ImageSendCallback implements EMCallBack {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatMessageAdapter.MessageViewHolder holder;
	  ImageSendCallback(ChatMessageAdapter adapter, EMMessage message, ChatMessageAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onError(int code, String error) {

	}

	@Override
	public void onProgress(int progress, String status) {
		if (message.getType() == EMMessage.Type.IMAGE) {

			adapter.activity.runOnUiThread(new ImageProgressUpdater(this, progress));
		}
	}

	@Override
	public void onSuccess() {

		adapter.activity.runOnUiThread(new ImageSendSuccessUpdater(this));
	}
}
