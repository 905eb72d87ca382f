/*
 * Forwards any click on its view to CommentMoveView.expandComments, and never checks which view
 * was clicked.
 */
package com.torriren.sugar.view.sugarfriend;

import android.view.View;

class CommentMoveClickListener implements View.OnClickListener {

	final CommentMoveView view;

	CommentMoveClickListener(CommentMoveView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.expandComments();
	}

}
