/*
 * Enforces the character limit on the content field. It remembers the text before each change, and
 * after the change removes the newest character at the cursor when the limit is reached, showing a
 * toast with the limit.
 */
package com.torriren.sugar.view.sugarfriend;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 内容字数监听
 */
class PublishTextLengthWatcher implements TextWatcher {

	private CharSequence text;
	private int selectionStart, selectionEnd;

	final SugarFriendPublishArticlesActivity activity;

	PublishTextLengthWatcher(SugarFriendPublishArticlesActivity context) {
		activity = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		// beforeTextChanged stores the sequence that afterTextChanged later measures against the
		// limit.
		text = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		selectionStart = activity.contentEdit.getSelectionStart();// 最后选择的光标位置
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// The limit comes from an integer resource. Text shorter than maxLength passes through. At
		// maxLength or more, the character just before the cursor is deleted and the toast reports
		// maxLength - 1. For example, with maxLength 11 the toast says 10.
		int maxLength = activity.getResources().getInteger(
				R.integer.sugar_friend_publish_text_maxlength);

		// 判断长度
		if (text.length() < maxLength) {
			return;
		}

		// 提示字数限制
		ToastUtil.getInstance()
				.showShort(
						"亲，发布的内容不能超过"
								+ (maxLength - 1) + "个字");

		// 将超出的部分删除，置最后的位置为光标位置
		s.delete(selectionStart - 1, selectionEnd);
		activity.contentEdit.setText(s);
		// After setText, the cursor is put back at the saved selection start.
		activity.contentEdit.setSelection(selectionStart);
	}
}
