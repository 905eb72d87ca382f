/*
 * Watches a phone-number input and keeps two things current on each keystroke. It stores on the
 * CountButton's tag whether the number is valid, and it colors the confirm button by whether the
 * number matches the stored EditText's text.
 */
package com.torriren.sugar.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.util.PhoneUtils;

class ButtonStateTextWatcher implements TextWatcher {

	final PopupHelper owner;
	final CountButton countButton;
	final EditText editText;
	final Button button;

	ButtonStateTextWatcher(PopupHelper popupHelper,
						   CountButton countButton, EditText editText, Button button) {
		owner = popupHelper;
		this.countButton = countButton;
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
		// The tag is reset to false and set to true only if PhoneUtils.isValidPhone accepts the
		// untrimmed text. SendCodeClickListener reads a Boolean tag of exactly this kind from its
		// clicked view.
		countButton.setTag(Boolean.valueOf(false));
		if (PhoneUtils.isValidPhone(s.toString())) {
			countButton.setTag(Boolean.valueOf(true));
		}
		// Here the changed text goes first and the other field second, the reverse of the order in
		// ButtonColorTextWatcher.
		if (PhoneUtils.isMatch(s.toString().trim(), editText
				.getText().toString().trim(), false))
			button.setBackgroundResource(R.drawable.bg_green_selector);
		else
			button.setBackgroundResource(R.drawable.bg_shape_btn_gray);
	}
}
