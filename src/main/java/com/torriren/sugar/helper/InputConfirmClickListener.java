package com.torriren.sugar.helper;

import android.view.View;
import android.widget.EditText;

class InputConfirmClickListener implements View.OnClickListener{
    private final SugarFriendPublishDialog owner;
    private final SugarFriendPublishDialog.InputListener inputCallback;
    private final EditText editText;

    InputConfirmClickListener(SugarFriendPublishDialog owner, SugarFriendPublishDialog.InputListener inputCallback, EditText editText) {
        this.owner = owner;
        this.inputCallback = inputCallback;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Passes the trimmed text, which may be empty, to the callback. The popup is not closed
        // here.
        inputCallback.onInput(editText.getText().toString().trim());
    }
}
