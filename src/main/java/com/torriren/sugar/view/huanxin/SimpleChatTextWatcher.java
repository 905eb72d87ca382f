/*
 * Watches the simple chat input. It swaps the add-picture and send buttons as the text becomes
 * empty or non-empty. It also caps the length at the huanxin_text_maxlength resource.
 * beforeTextChanged keeps a reference to the text, and afterTextChanged measures that reference to
 * decide whether to cut a character.
 */
package com.torriren.sugar.view.huanxin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.R;

class SimpleChatTextWatcher implements TextWatcher {
    final HuanxinSimpleChatActivity activity;
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;

    SimpleChatTextWatcher(HuanxinSimpleChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.addPictureButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else if (activity.keyboardModeButton.getVisibility() != View.VISIBLE) {
            activity.addPictureButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.mEditTextContent.getSelectionStart();
        selectionEnd = activity.mEditTextContent.getSelectionEnd();
        // Any length below the limit returns at once; at or above the limit, the character just
        // before the cursor is removed.
        if (text.length() < activity.getResources().getInteger(R.integer.huanxin_text_maxlength)) {
            return;
        }
        ToastUtil.getInstance().showShort("亲，发布的内容不能超过" + activity.getResources().getInteger(R.integer.huanxin_text_maxlength) + "个字");
        // Example: with a limit of 500, the cursor at 500 and no selection, delete(499, 500) drops
        // the character just typed.
        s.delete(selectionStart - 1, selectionEnd);
        // setText moves the cursor, so the start saved before the delete is restored afterwards.
        int tempSelection = selectionStart;
        activity.mEditTextContent.setText(s);
        activity.mEditTextContent.setSelection(tempSelection);
    }
}
