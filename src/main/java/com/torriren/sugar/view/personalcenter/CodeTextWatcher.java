/*
 * Keeps the register screen's code-field icon in step with whether the field has text, and re-runs
 * the silent form check after every edit.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class CodeTextWatcher implements TextWatcher {

	final RegisterActivity activity;

	CodeTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	private CharSequence text;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.checkInput(false);
		// text was saved by onTextChanged, which runs before afterTextChanged for each edit, so it
		// is set by the time it is read here.
		if (text.length() > 0) {
			activity.personCodeIcon.setImageResource(R.drawable.ic_person_code_inputing_icon);
		} else {
			activity.personCodeIcon.setImageResource(R.drawable.ic_person_code_no_input_icon);
		}
	}
}
