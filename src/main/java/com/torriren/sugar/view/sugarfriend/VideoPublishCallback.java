/*
 * Receives the server reply for a video article publish, started by VideoPublishRunnable. It
 * re-enables the publish button and hides loading in every case. On success it broadcasts
 * refreshes, returns a result with the topic extras when there is a topic, and closes the screen.
 * On failure it shows the server message.
 */
package com.torriren.sugar.view.sugarfriend;

import android.app.Activity;
import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.SugarFriendPublishArticleSucceedBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;
import com.torriren.sugar.framework.util.ToastUtil;

class VideoPublishCallback implements
		ResponseCallback<SugarFriendPublishArticleSucceedBean> {

	final VideoPublishRunnable parent;

	VideoPublishCallback(VideoPublishRunnable onwer) {
		parent = onwer;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onResponse(
			ResponseWrapper<SugarFriendPublishArticleSucceedBean> response) {
		// 发表按钮可用
		parent.parent.activity.getRightTextView().setEnabled(true);
		// Re-enabling before the result check lets the user retry after a failed reply.
		parent.parent.activity.getRightLayout().setEnabled(true);
		parent.parent.activity.hideLoading();

		// Code 1 is the only success. Any other code shows result.message, with a null message
		// shown as "null".
		if (response.result.code == 1) {// 返回码等于1——成功

			// The points toast and the "refresh_mycenter" broadcast need a positive score. For
			// example, a score of 3 ends the toast with "+3".
			if (response.data.getScore() > 0) {
				parent.parent.activity
						.sendBroadcast(new Intent("refresh_mycenter"));
				ToastUtil.getInstance().showShort(
						parent.parent.activity
								.getString(R.string.sugar_friend_publish_suc)
								+ " "
								+ parent.parent.activity
										.getString(R.string.mycenter_integral)
								+ "+" + response.data.getScore());
			}

			parent.parent.activity
					.sendBroadcast(new Intent("refresh_sfs_community"));
			// Both branches set join_sf_tyhId to "10000". Only the topic branch adds topicId and
			// topicName.
			if (parent.parent.activity.hasTopic) {
				Intent inten = new Intent();
				inten.putExtra("topicId", parent.parent.activity.topicId);
				inten.putExtra("topicName", parent.parent.activity.topicName);
				inten.putExtra("join_sf_tyhId", "10000");
				parent.parent.activity.setResult(Activity.RESULT_OK, inten);
				parent.parent.activity.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("join_sf_tyhId", "10000");
				parent.parent.activity.setResult(Activity.RESULT_OK, intent);
				parent.parent.activity.finish();
			}

			// The transition runs after finish(), so it animates the screen as it closes.
			ActivityTransition
					.applyPushRightTransition(parent.parent.activity);

		} else if (response.result.code != 1) {// 返回码不等于1
			// 提示错误信息
			ToastUtil.getInstance().showShort("" + response.result.message);
		}
	}

}
