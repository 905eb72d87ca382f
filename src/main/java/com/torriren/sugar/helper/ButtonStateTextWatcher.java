package com.torriren.sugar.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.util.PhoneUtils;

/**
 * Watches one field. It keeps the count button's tag in step with phone validity and colours the
 * submit button by whether both fields match.
 */
class ButtonStateTextWatcher implements TextWatcher {

	final PopupHelper owner;
	final CountButton countButton;
	final EditText editText;
	final Button button;

	ButtonStateTextWatcher(PopupHelper sugarfriendpublishdialog,
						   CountButton countbutton, EditText edittext, Button button) {
		owner = sugarfriendpublishdialog;
		countButton = countbutton;
		editText = edittext;
		this.button = button;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
								  int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Reset to false first, so a valid number followed by an invalid edit never leaves a stale
		// true. SendCodeClickListener reads this tag.
		countButton.setTag(Boolean.valueOf(false));
		if (PhoneUtils.isValidPhone(charsequence.toString())) {
			countButton.setTag(Boolean.valueOf(true));
		}
		// The edited text is the first argument and the other field the second. Green only when
		// they match.
		if (PhoneUtils.isMatch(charsequence.toString().trim(), editText
				.getText().toString().trim(), false))
			button.setBackgroundResource(R.drawable.bg_green_selector);
		else
			button.setBackgroundResource(R.drawable.bg_shape_btn_gray);
	}
}
