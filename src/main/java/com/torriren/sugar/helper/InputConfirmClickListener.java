/*
 * When clicked, reads the edit text and hands its trimmed contents to the callback's
 * onRankingEdit; the popup stays open.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.EditText;

class InputConfirmClickListener implements View.OnClickListener{
    private final PopupHelper owner;
    private final PopupHelper.RankingEditCallback inputCallback;
    private final EditText editText;

    InputConfirmClickListener(PopupHelper owner, PopupHelper.RankingEditCallback inputCallback, EditText editText) {
        this.owner = owner;
        this.inputCallback = inputCallback;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, not at construction, and trim strips surrounding
        // whitespace, so "  12 " arrives as "12" and blank input arrives as "".
        inputCallback.onRankingEdit(editText.getText().toString().trim());
    }
}
