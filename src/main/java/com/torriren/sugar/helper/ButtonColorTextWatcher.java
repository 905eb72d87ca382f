/*
 * Recolors a button on every keystroke: green when PhoneUtils.isMatch accepts the stored
 * EditText's text and the changed text, gray otherwise. Only onTextChanged does any work.
 */
package com.torriren.sugar.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PhoneUtils;

class ButtonColorTextWatcher implements TextWatcher {

	final PopupHelper owner;
	final EditText editText;
	final Button button;

	ButtonColorTextWatcher(PopupHelper popupHelper,
						   EditText editText, Button button) {
		owner = popupHelper;
		this.editText = editText;
		this.button = button;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both strings are trimmed first. The stored field's text is passed first, the changed
		// text s second, and false third.
		if (PhoneUtils.isMatch(
				editText.getText().toString().trim(),
				s
						.toString().trim(), false))
			button.setBackgroundResource(R.drawable.bg_green_selector);
		else
			button.setBackgroundResource(R.drawable.bg_shape_btn_gray);
	}
}
