/*
 * Toggles the comment dialog between the emoji panel and the soft keyboard, using
 * fragment.currentPage as state: 0 means the keyboard is in use, 1 means the panel is shown. Each
 * click flips the state and swaps the button icon to match.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.view.View;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PermissionUtils;

class EmojiToggleListener implements View.OnClickListener {
	EmojiToggleListener(final ShowpinglunDialogFragment fragment_) {
		fragment = fragment_;
	}

	final ShowpinglunDialogFragment fragment;

	@Override
	public void onClick(final View v) {
		// 隐藏键盘
		PermissionUtils.hideSoftInput(fragment.getActivity(), fragment.commentEdit.getWindowToken());
		// The panel is made visible before the branch, so for any currentPage other than 0 or 1 it
		// stays shown.
		fragment.faceContainer.setVisibility(View.VISIBLE);

		if (fragment.currentPage == 0) {
			fragment.currentPage = 1;
			PermissionUtils.hideSoftInput(fragment.getActivity(), fragment.commentEdit.getWindowToken());
			fragment.expressionButton.setBackgroundResource(R.drawable.chatting_keyboard_normal);
			fragment.faceContainer.setVisibility(View.VISIBLE);
			fragment.pictureSendLayout.setVisibility(View.VISIBLE);
		} else if (fragment.currentPage == 1) {
			fragment.currentPage = 0;
			fragment.faceContainer.setVisibility(View.GONE);
			fragment.pictureSendLayout.setVisibility(View.GONE);
			fragment.expressionButton
					.setBackgroundResource(R.drawable.chatting_biaoqing_normal);
			// Returning to the keyboard hides both panels first, then asks the fragment to reopen
			// the keyboard after a delay.
			fragment.showKeyboardDelayed();
		}
	}
}
