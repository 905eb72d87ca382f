/*
 * Handles taps in the emoticon grid. The last cell works as backspace through a synthetic delete
 * key event. Any other cell's name is looked up by reflection as a static String field of
 * SmileUtils, and the result is appended to the input as smiley text. The else branch for
 * delete_expression removes a whole bracketed smiley code before the cursor, or else one
 * character. Nothing is inserted or removed while the keyboard-mode button is visible.
 */
package com.torriren.sugar.view.huanxin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.torriren.sugar.adapter.chat.ExpressionAdapter;
import com.torriren.sugar.model.huanxin.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionClickListener implements AdapterView.OnItemClickListener {
    final HuanxinChatActivity activity;
    final ExpressionAdapter adapter;

    ExpressionClickListener(HuanxinChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExpressionAdapter expAdapter = (ExpressionAdapter) parent.getAdapter();
        // The count comes from the grid's own adapter, while the filename below comes from the
        // adapter held by this listener.
        if (position == expAdapter.getCount() - 1) {
            activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }

        String filename = adapter.getItem(position);
        // Any exception from the reflective lookup or from editing lands in the empty catch, so an
        // unknown field name leaves the input unchanged.
        try {
            if (activity.buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {
                if (filename != "delete_expression") {
                    Class clz = Class.forName("com.torriren.sugar.model.huanxin.utils.SmileUtils");
                    Field field = clz.getField(filename);
                    activity.inputEditText.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
                } else {
                    if (!TextUtils.isEmpty(activity.inputEditText.getText())) {
                        int selectionStart = activity.inputEditText.getSelectionStart();
                        // With the cursor at 0 there is nothing before it, so nothing is deleted.
                        if (selectionStart > 0) {
                            String body = activity.inputEditText.getText().toString().substring(0, selectionStart);
                            // Example: text "hi[ab]" with the cursor at 6 gives body "hi[ab]". The
                            // last [ is at 2, so cs is "[ab]". If SmileUtils has that key,
                            // positions 2 to 6 are deleted; otherwise only the character at 5 is
                            // deleted.
                            int tempSelectionStart = body.lastIndexOf("[");
                            if (tempSelectionStart != -1) {
                                String cs = body.substring(tempSelectionStart, selectionStart).toString();
                                if (SmileUtils.containsKey(cs)) {
                                    activity.inputEditText.getEditableText().delete(tempSelectionStart, selectionStart);
                                } else {
                                    activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            } else {
                                activity.inputEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
