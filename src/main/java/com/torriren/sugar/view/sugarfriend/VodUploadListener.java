/*
 * Listens to a VOD upload client for one video. On start it sets the auth and address given at
 * construction. On success it stores the uploaded object as the activity's videoId and sends
 * handler message 10, which makes PublishArticlesHandler call publishArticle. The other events are
 * only logged.
 */
package com.torriren.sugar.view.sugarfriend;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.hisun.phone.core.voice.util.Log4Util;

class VodUploadListener extends VODUploadCallback {
	final SugarFriendPublishArticlesActivity activity;
	final VODUploadClient uploadClient;
	final String auth;
	final String address;

	VodUploadListener(SugarFriendPublishArticlesActivity activity,
			VODUploadClient uploadclient, String auth, String address) {
		this.activity = activity;
		this.uploadClient = uploadclient;
		this.auth = auth;
		this.address = address;
	}

	@Override
	public void onUploadStarted(UploadFileInfo info) {
		Log4Util.d("onUploadStarted ------------- ");
		// The auth and address must be set on the file info when its upload starts; the upload
		// uses them for this file.
		uploadClient.setUploadAuthAndAddress(info, auth, address);
	}

	@Override
	public void onUploadSucceed(UploadFileInfo info) {
		Log4Util.d("onsucceed ------------------" + info.getFilePath());
		// videoId is set before the message is sent, because the publish step builds the video URL
		// from it.
		activity.videoId = info.getObject();
		activity.handler.sendEmptyMessage(10);
	}

	@Override
	public void onUploadFailed(UploadFileInfo info, String code, String message) {
		// On failure the event is only logged. No handler message is sent, so publishing does not
		// continue.
		Log4Util.d("onfailed ------------------ " + info.getFilePath() + " "
				+ code + " " + message);
	}

	@Override
	public void onUploadProgress(UploadFileInfo info, long uploadedSize,
			long totalSize) {
		Log4Util.d("onProgress ------------------ " + info.getFilePath() + " "
				+ uploadedSize + " " + totalSize);
	}

	@Override
	public void onUploadTokenExpired() {
		Log4Util.d("onExpired ------------- ");
	}

	@Override
	public void onUploadRetry(String code, String message) {
		Log4Util.d("onUploadRetry ------------- ");
	}

	@Override
	public void onUploadRetryResume() {
		Log4Util.d("onUploadRetryResume ------------- ");
	}
}
