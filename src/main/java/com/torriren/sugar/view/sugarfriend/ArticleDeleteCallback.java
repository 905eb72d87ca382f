/*
 * Handles the server reply to deleting the article shown in SFCInformationActivity. When the reply
 * code is 1, it shows a toast and closes the screen with a push-right transition. It then
 * broadcasts two intents so that other screens can drop the article and refresh the community
 * list.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.ActivityTransition;

class ArticleDeleteCallback implements ResponseCallback<NoDataBean>{
	final SFCInformationActivity activity;
	ArticleDeleteCallback(SFCInformationActivity act){
		this.activity = act;
	}
	
	@Override
	public void onError() {
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<NoDataBean> result) {
		activity.hideLoading();
		if(result.head.code == 1) {
			activity.showToast(activity.getString(R.string.tip_delete_suc));
			activity.finish();
			ActivityTransition.applyPushRightTransition(activity);
			// Carries both the article id and the tyhId, so a receiver of "delete_article" has
			// both values for the deleted item.
			Intent intent = new Intent("delete_article");
			intent.putExtra("articleId", activity.articleId);
			intent.putExtra("tyhid", activity.tyhId);
			activity.sendBroadcast(intent);
			activity.sendBroadcast(new Intent("refresh_sfs_community"));
		}				
	}
}
