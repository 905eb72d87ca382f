/*
 * Handles the reply to posting a comment or reply. When the code is 1, it builds a local
 * CommentListBean from the text and reply target given at construction, the server's comment id,
 * and the current user's data from the db helper and UserPrefs. The bean is appended to
 * activity.commentList, the adapter is refreshed, and a community refresh is broadcast. A positive
 * score in the reply also shows a points toast.
 */
package com.torriren.sugar.view.sugarfriend;

import android.content.Intent;
import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.sugarfriend.CommentDataBean;
import com.torriren.sugar.bean.sugarfriend.CommentListBean;
import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.net.ResponseCallback;
import com.torriren.sugar.framework.net.ResponseWrapper;
import com.torriren.sugar.framework.util.SugarUtils;
import com.torriren.sugar.framework.util.ToastUtil;

import java.util.Date;

class CommentSubmitCallback implements ResponseCallback<CommentDataBean> {
	final String comment,replyedName,replyedUserId,replyMobile;
	/**
	 * replyMode 0 makes a top-level comment with empty reply fields; any other value copies the
	 * replied user's name, id, mobile and type into the bean.
	 */
	final int replyMode,replyedUserType,userType;
	final SFCInformationActivity activity;
	CommentSubmitCallback(SFCInformationActivity act,String comment,int replyMode,String replyedName,String replyedUserId,String replyMobile,int replyedUserType,int userType){
		this.activity = act;
		this.comment = comment;
		this.replyMode = replyMode;
		this.replyedName = replyedName;
		this.replyedUserId = replyedUserId;
		this.replyMobile = replyMobile;
		this.replyedUserType = replyedUserType;
		this.userType = userType;
	}

	@Override
	public void onError() {
		activity.showLoading();
	}

	@Override
	public void onResponse(ResponseWrapper<CommentDataBean> result) {
		activity.hideLoading();	
		if(result.head.code == 1) {
			// Any exception while building or adding the bean, such as null data, is caught and
			// printed; no error is shown to the user.
			try{
				if(result.data.getScore() > 0){
					ToastUtil.getInstance().showShort(activity.getString(R.string.sugar_friend_comment_suc)+" "+activity.getString(R.string.mycenter_integral)+"+"+result.data.getScore());
				}
				CommentListBean b = new CommentListBean();
				b.setComment(comment);
				b.setCommentId(result.data.getCommentId());
				b.setGender(activity.getDbHelper().getUserSex()+"");
				if(replyMode == 0){
					b.setReplyedName("");
					b.setReplyedUserId("");
				}else{
					b.setReplyedName(replyedName);
					b.setReplyedUserId(replyedUserId);
					b.setReplyMobile(replyMobile);
					b.setReplyedUserType(replyedUserType);
				}
				// A value of 2 from each of these db helper getters is skipped, leaving that bean
				// field at its default.
				if(activity.getDbHelper().getThyVipInt()!=2){
					b.setIsVip(activity.getDbHelper().getThyVipInt());
				}
				
				if(activity.getDbHelper().getThyYinVipInt()!=2){
					b.setIsOldVip(activity.getDbHelper().getThyYinVipInt());
				}
				
				if(activity.getDbHelper().getThyDateBaoInt() != 2){
					b.setIsDatebao(activity.getDbHelper().getThyDateBaoInt());
				}
				// The reply time is the device's current time formatted as month, day, hour and
				// minute, not a server timestamp.
				b.setReplyTime(SugarUtils.formatDate("MM月dd日 HH:mm", new Date()));
				b.setUserName(UserPrefs.getInstance(activity.activity).getUserName());
				b.setUserId(UserPrefs.getInstance(activity.activity).getUserId()+"");
				b.setUserMobile(UserPrefs.getInstance(activity.activity).getUserPhone());
				b.setUserImage(UserPrefs.getInstance(activity.activity).getHeadPortrait());
				b.setUserType(userType);
				activity.commentList.add(b);
				activity.commentAdapter.getComments().clear();
				activity.commentAdapter.getComments().addAll(activity.commentList);
				activity.commentAdapter.notifyDataSetChanged();				
				activity.commentTopText.setVisibility(View.VISIBLE);				
				activity.sendBroadcast(new Intent("refresh_sfs_community"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}				
	}
}
