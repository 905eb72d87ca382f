/*
 * Receives the upload authorization reply for a video publish. It shows loading when the request
 * starts, then reads auth, address, coverUrl, title and cateId from the JSON body and passes them
 * to the activity's uploadVideo.
 */
package com.torriren.sugar.view.sugarfriend;

import android.util.Log;

import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

import org.json.JSONObject;

class UploadAuthCallback implements ResponseCallback<String> {
	final SugarFriendPublishArticlesActivity activity;

	UploadAuthCallback(SugarFriendPublishArticlesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// Loading shown here also makes PublishClickListener ignore taps until it is hidden.
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<String> response) {
		String json = response.result.body;
		Log.d("--finish--", "d");
		JSONObject object;

		// optString returns an empty string for a missing key. A body that is not valid JSON lands
		// in the catch, and then uploadVideo is not called.
		try {
			object = new JSONObject(json);
			String auth = object.optString("auth");
			String address = object.optString("address");
			String coverUrl = object.optString("coverUrl");
			String title = object.optString("title");
			String cateId = object.optString("cateId");

			activity.uploadVideo(auth, address, coverUrl, title, cateId);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
