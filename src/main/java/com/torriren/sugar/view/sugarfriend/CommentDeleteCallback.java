/*
 * Handles the reply to deleting one comment. When the code is 1, it removes entries whose id
 * matches commentId from activity.commentList, then refills and refreshes the comment adapter. It
 * hides the comment header once no comments remain and broadcasts a community refresh.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.bean.NoDataBean;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;

class CommentDeleteCallback implements ResponseCallback<NoDataBean>{
	final SFCInformationActivity activity;
	/**
	 * Id of the comment whose deletion was requested; it is compared with equals against each
	 * CommentListBean's id.
	 */
	final String commentId;
	CommentDeleteCallback(SFCInformationActivity act,String commentId){
		this.activity = act;
		this.commentId = commentId;
	}

	@Override
	public void onError() {
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<NoDataBean> result) {
		activity.hideLoading();
		if(result.head.code == 1) {
			for (int i = 0; i < activity.commentList.size(); i++) {
				if(activity.commentList.get(i).getCommentId().equals(commentId)){
					CommentListBean temp = activity.commentList.get(i);
					activity.commentList.remove(temp);
				}
			}
			activity.commentAdapter.getComments().clear();
			activity.commentAdapter.getComments().addAll(activity.commentList);
			activity.commentAdapter.notifyDataSetChanged();
			
			// Only the comment count is checked here, so the header hides at zero comments
			// regardless of likes.
			if(activity.commentList.size()==0){
				activity.commentTopText.setVisibility(View.GONE);
			}
						
			activity.sendBroadcast(new Intent("refresh_sfs_community"));
		}				
	}
}
