/*
 * Limits the signature field of the edit screen to maxNum characters and keeps a remaining-count
 * label up to date.
 */
package com.torriren.sugar.view.mycenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.ToastUtil;

class SignatureLengthWatcher implements TextWatcher {
    final MyCenterEditActivity activity;
    private CharSequence lastText;
    private int selectionEnd;
    private int selectionStart;

    SignatureLengthWatcher(MyCenterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label shows maxNum minus the current length, so a limit of 30 with 28 characters
        // shows 2. It goes negative for a moment when the limit is exceeded.
        this.lastText = s;
        ((TextView) this.activity.findViewById(R.id.tv_num)).setText("" + (this.activity.maxNum - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.selectionStart = this.activity.editText.getSelectionStart();
        this.selectionEnd = this.activity.editText.getSelectionEnd();
        // Over the limit, the text from the character just before the cursor through the selection
        // end is deleted and written back. For example, maxNum 30 with 31 characters and the
        // cursor at 31 removes the range 30 to 31.
        if (this.lastText.length() > this.activity.maxNum) {
            ToastUtil.getInstance().showShort("亲，个性签名不能超过" + this.activity.maxNum + "个字");
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart;
            this.activity.editText.setText(s);
            this.activity.editText.setSelection(tempSelection);
        }
    }
}
