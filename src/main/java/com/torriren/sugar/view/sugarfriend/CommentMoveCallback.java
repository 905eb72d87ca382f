/*
 * Dialog callback that, on confirm, hands the stored text to the view's replyListener through
 * onShareRequested; cancel does nothing.
 */
package com.torriren.sugar.view.sugarfriend;

import com.torriren.sugar.helper.DialogHelper;

/**
 * 评论删除点击响应
 */
class CommentMoveCallback implements DialogHelper.DialogCallback {

	final CommentMoveView view;
	final String text;
	
	CommentMoveCallback(CommentMoveView view,String text){
		this.view=view;
		this.text=text;
	}
	@Override
	public void onConfirm() {
		// If no listener is set, confirming is silently ignored.
		if (view.replyListener != null) {
			view.replyListener.onShareRequested(text);
		}
	}

	@Override
	public void onCancel() {
		
	}

}
