/*
 * Handles taps on the emoji grid of the comment dialog. The last cell sends a delete key to the
 * comment box. Other cells read a key from the adapter, look up the public static String field of
 * SmileUtils with that name by reflection, and append the text that SmileUtils.getSmiledText
 * builds from it. The key delete_expression instead removes a whole emoji tag, or one character,
 * before the cursor.
 */
package com.torriren.sugar.view.otherview.support.friendCircle;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.adapter.chat.ExpressionAdapter;
import com.torriren.sugar.framework.util.Logger;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;

import java.lang.reflect.Field;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	EmojiItemClickListener(final ShowpinglunDialogFragment fragment_, final ExpressionAdapter adapter_) {
		fragment = fragment_;
		adapter = adapter_;
	}

	final ShowpinglunDialogFragment fragment;
	final ExpressionAdapter adapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The last adapter position is the delete cell. A synthetic KEYCODE_DEL ACTION_DOWN makes
		// the EditText delete as if the key had been pressed.
		if (position == ((ExpressionAdapter) parent.getAdapter()).getCount() - 1) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			fragment.commentEdit.dispatchKeyEvent(event);
		} else {
			String key = adapter.getItem(position);
			try {
				if (key != "delete_expression") {
					Class clz = Class
							.forName("com.torriren.sugar.model.huanxin.utils.SmileUtils");
					// getField throws when no public field has that name. The catch below then
					// ends the tap without appending anything.
					Field field = clz.getField(key);
					fragment.commentEdit.append(SmileUtils.getSmiledText(fragment.getActivity(),
							(String) field.get(null)));
					// Builds the same smiled text a second time only to log it.
					Logger.error("添加表情", SmileUtils.getSmiledText(fragment.getActivity(),
							(String) field.get(null)).toString());
				} else {
					if (!TextUtils.isEmpty(fragment.commentEdit.getText())) {
						int selectionStart = fragment.commentEdit.getSelectionStart();// 获取光标的位置
						// When the cursor is at 0 there is nothing before it, so nothing is
						// deleted.
						if (selectionStart > 0) {
							String body = fragment.commentEdit.getText().toString()
									.substring(0, selectionStart);
							// Uses the last '[' before the cursor. If the text from there up to
							// the cursor is a SmileUtils key, the whole tag is deleted; otherwise
							// only one character is. For example, in "hi[a]" with the cursor at 5,
							// positions 2 to 5 go if "[a]" is a key, else only position 4.
							int tempSelectionStart = body.lastIndexOf("[");// 获取最后一个表情的位置
							if (tempSelectionStart != -1) {
								CharSequence cs = body.substring(tempSelectionStart,
										selectionStart);
								if (SmileUtils.containsKey(cs.toString()))
									fragment.commentEdit.getEditableText()
											.delete(tempSelectionStart, selectionStart);
								else
									fragment.commentEdit.getEditableText()
											.delete(selectionStart - 1, selectionStart);
							} else {
								fragment.commentEdit.getEditableText()
										.delete(selectionStart - 1, selectionStart);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any failure, such as a missing field or a bad cast, is only printed, and the tap
				// ends there.
				e.printStackTrace();
			}
		}
	}
}
