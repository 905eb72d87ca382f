/*
 * Feeds taps on the emoji grid into the chat input box. The last cell acts as backspace by sending
 * a delete key event. Any other cell is looked up in SmileUtils by reflection and appended as
 * rendered emoji. The delete_expression item instead removes the emoji token or single character
 * before the cursor.
 */
package com.torriren.sugar.view.huanxin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.adapter.chat.ExpressionAdapter;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;

import java.lang.reflect.Field;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final HuanxinSimpleChatActivity activity;

    private final ExpressionAdapter emojiAdapter;

    EmojiItemClickListener(HuanxinSimpleChatActivity activity, ExpressionAdapter emojiAdapter) {
        this.activity = activity;
        this.emojiAdapter = emojiAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last position is the delete key; only a key-down event is sent, which the
        // EditText treats as one backspace.
        if (position == ((ExpressionAdapter) parent.getAdapter()).getCount() - 1) {

            activity.mEditTextContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            String file = emojiAdapter.getItem(position);
            try {
                // Emoji are inserted or removed only while the keyboard-mode button is hidden;
                // otherwise the tap does nothing.
                if (activity.keyboardModeButton.getVisibility() != View.VISIBLE) {
                    if (file != "delete_expression") {
                        // The item string names a public static field of SmileUtils that holds the
                        // emoji text; an unknown name throws, and the catch below drops the tap.
                        Class clazz = Class.forName("com.torriren.sugar.model.huanxin.utils.SmileUtils");
                        Field field = clazz.getField(file);
                        activity.mEditTextContent.append(SmileUtils.getSmiledText(
                                activity,
                                (String) field.get(null)));
                    } else {
                        if (!TextUtils.isEmpty(activity.mEditTextContent.getText())) {

                            int selectionStart = activity.mEditTextContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                // Only the text before the cursor is searched, so an emoji after
                                // the cursor is never touched.
                                String body = activity.mEditTextContent.getText().toString().substring(0, selectionStart);
                                int lastIndex = body.lastIndexOf("[");// 获取最后一个表情的位置
                                if (lastIndex != -1) {
                                    CharSequence cs = body.substring(lastIndex, selectionStart);
                                    // Take text ab[x] with the cursor at 5: lastIndex is 2 and cs
                                    // is [x]. If SmileUtils knows that key, characters 2 to 5 are
                                    // deleted, leaving ab; otherwise only the character before the
                                    // cursor is removed.
                                    if (SmileUtils.containsKey(cs.toString()))
                                        activity.mEditTextContent.getEditableText().delete(lastIndex,
                                                selectionStart);
                                    else
                                        activity.mEditTextContent.getEditableText().delete(selectionStart - 1,
                                                selectionStart);
                                } else {
                                    activity.mEditTextContent.getEditableText().delete(selectionStart - 1,
                                            selectionStart);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

        }

    }
}
