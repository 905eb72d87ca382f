/*
 * Watches the question EditText of DFreeAskActivity. It recolours the sub-title's right text at 10
 * characters and cuts input longer than the free_ask_text_maxlength resource. onTextChanged stores
 * the new text in lastText, and afterTextChanged reads it, so these callbacks depend on running in
 * the platform's order.
 */
package com.torriren.sugar.view.lookdoctor;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;

/**
 * 内容描述监听
 */
class AskTextWatcher implements TextWatcher {

    final DFreeAskActivity askActivity;

    AskTextWatcher(DFreeAskActivity askActivity) {
        this.askActivity = askActivity;
    }

    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // This sees the text before the edit, so the colour follows the old length.
        // afterTextChanged then recolours it by the new length.
        if (s.length() >= 10) {
            askActivity.setSubRightText(true, "",
                    askActivity.getResources().getColor(R.color.tabtext_color), null);
        } else {
            askActivity.setSubRightText(true, "",
                    askActivity.getResources().getColor(R.color.txtcolor), null);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {

        selectionStart = askActivity.questionEdit.getSelectionStart();
        selectionEnd = askActivity.questionEdit.getSelectionEnd();
        // cleanText is given the whole current text on every change, before any trimming.
        askActivity.cleanText(lastText.toString());

        if (lastText.length() >= 10) {
            askActivity.setSubRightText(true, "",
                    askActivity.getResources().getColor(R.color.tabtext_color), null);
        } else {
            askActivity.setSubRightText(true, "",
                    askActivity.getResources().getColor(R.color.txtcolor), null);
        }

        // Up to the max length nothing more is done.
        if (lastText.length() <= askActivity.getResources().getInteger(R.integer.free_ask_text_maxlength))
            return;

        ToastUtil
                .getInstance()
                .showShort(
                        "亲，发布的内容不能超过"
                                + askActivity.getResources().getInteger(
                                R.integer.free_ask_text_maxlength) + "个字");
        // Removes the excess characters before the cursor, bringing the length back down to the
        // max.
        int excess = s.length() - askActivity.getResources().getInteger(R.integer.free_ask_text_maxlength);
        // Example: if the max were 200 and the text were 203 with the cursor at 150, excess is 3
        // and characters 147 to 149 are removed. With the cursor at 1, deleteStart is clamped to 0
        // and the first 3 characters go.
        int deleteStart = Math.max(0, selectionEnd - excess);
        s.delete(deleteStart, deleteStart + excess);
        int tempSelection = deleteStart;
        // setText runs this watcher again. The length then equals the max, so that pass returns
        // early.
        askActivity.questionEdit.setText(s);
        // This puts the cursor back where the removed span began, since setText does not keep the
        // earlier cursor position.
        askActivity.questionEdit.setSelection(tempSelection);
    }
}
