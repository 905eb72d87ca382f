/*
 * Handles the reply to toggling a like on the loaded article, choosing a branch by the server's
 * message text. The like-success message raises the like count and appends the current user to
 * likesInfo. The cancel message lowers the count and removes that user. Both branches update
 * communityArticle, activity.likeState and the like views, and any code 1 reply then broadcasts a
 * community refresh.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.UploadSucDataBean;
import com.torriren.sugar.bean.sugarfriend.CommentLikesInfoBean;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.List;

class LikeCallback implements ResponseCallback<UploadSucDataBean> {
	final SFCInformationActivity activity;
	LikeCallback(SFCInformationActivity act){
		this.activity = act;
	}
	

	@Override
	public void onError() {
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<UploadSucDataBean> result) {
		activity.hideLoading();
		if(result.head.code == 1) {
			// Branches on the exact message text; a code 1 reply with any other message changes no
			// state but still broadcasts the refresh.
			if(result.head.message.equals("点赞成功")) {
				if(result.data != null && result.data.getScore() > 0){
					ToastUtil.getInstance().showShort(activity.getString(R.string.sugar_friend_zan_suc)+" "+activity.getString(R.string.mycenter_integral)+"+"+result.data.getScore());
				}
				
				List<CommentLikesInfoBean> likesInfos = activity.communityArticle.getLikesInfo();
				activity.communityArticle.setCurrentUserLike(1);
				activity.likeState = 1;
				activity.communityArticle.setLikes((activity.communityArticle.getLikes()+1));
				// The local liker entry uses the db helper's user name, or the masked phone when
				// the name is empty; its userType is fixed at 0.
				CommentLikesInfoBean currentUser = new CommentLikesInfoBean();
				String userName = "";
				String phone = activity.getDbHelper().getUserPhone();

				currentUser.setMobile(activity.getDbHelper().getUserPhone());
				if (TextUtils.isEmpty(activity.getDbHelper().getUserName())) {
					userName += SugarUtils.maskPhone(phone);
					currentUser.setName(userName);
				}else{
					userName += activity.getDbHelper().getUserName();
					currentUser.setName(userName);
				}
				currentUser.setUserId(activity.getDbHelper().getUserId());
				currentUser.setUserType(0);
				likesInfos.add(currentUser);
				// After a like, the divider line is shown whether or not any comments exist.
				activity.commentTopText.setVisibility(View.VISIBLE);
				activity.likesView.setVisibility(View.VISIBLE);
				activity.likesLineText.setVisibility(View.VISIBLE);
				activity.likesView.bind(likesInfos, 2,activity,false);
			}else if (result.head.message.equals("取消赞成功")) {
				List<CommentLikesInfoBean> likesInfos = activity.communityArticle.getLikesInfo();
				activity.communityArticle.setCurrentUserLike(0);
				activity.likeState = 0;
				// A count of 0 changes nothing. A count of 1 clears every liker and hides the
				// header, like view and divider instead of searching the list.
				if(activity.communityArticle.getLikes()!=0) {
					if(activity.communityArticle.getLikes() == 1){
						activity.communityArticle.setLikes(0);
						likesInfos.clear();
						activity.commentTopText.setVisibility(View.GONE);
						activity.likesView.setVisibility(View.GONE);
						activity.likesLineText.setVisibility(View.GONE);
					}else{
						activity.communityArticle.setLikes((activity.communityArticle.getLikes()-1));
						// Removes entries whose userId matches the db helper's user id, then
						// rebinds likesView with what remains.
						for (int i = 0; i < likesInfos.size(); i++) {
							if(likesInfos.get(i).getUserId()==activity.getDbHelper().getUserId()){
								likesInfos.remove(i);
							}
						}
						activity.likesView.bind(likesInfos, 2,activity,false);
					}
				}
			}
						
			activity.sendBroadcast(new Intent("refresh_sfs_community"));
		}
	}
}
