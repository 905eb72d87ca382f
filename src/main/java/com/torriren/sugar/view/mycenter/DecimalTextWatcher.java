/*
 * Limits what can be typed into a range field to a plain decimal with one fractional digit. It
 * checks each change in onTextChanged and rewrites the EditText, with the cursor at the end,
 * whenever the text breaks a rule.
 */
package com.torriren.sugar.view.mycenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DecimalTextWatcher implements TextWatcher {
    final SettingSugarNormalRangeActivity activity;
    final EditText editText;

    DecimalTextWatcher(SettingSugarNormalRangeActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keep at most one digit after the decimal point
        if (s.toString().contains(".")) {
            // Digits after the point are length minus one minus the point's index; for "12.345"
            // that is 6 - 1 - 2 = 3, so the text is cut to index 4, giving "12.3".
            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 2);
                // setText makes the watcher run again on the new text, and the checks below also
                // see the shortened s.
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // A lone "." becomes "0."
        if (s.toString().trim().substring(0).equals(".")) {
            // Typing "." alone gives "0.", with the cursor after the point at position 2.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading "0" may only be followed by "."
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // "05" is cut back to "0", while "0.5" passes because its second character is the
            // point.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
