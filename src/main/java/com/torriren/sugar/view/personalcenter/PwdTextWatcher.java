/*
 * Shows in its icon whether the register screen's password field has text, and keeps the register
 * button's color current.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class PwdTextWatcher implements TextWatcher {

	final RegisterActivity activity;

	PwdTextWatcher(RegisterActivity activity) {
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
		// The form check runs before the icon update; an emptied field then grays the register
		// button again, matching what checkInput already set for an empty password.
		activity.checkInput(false);
		if (text.length() > 0) {
			activity.pwdIcon.setImageResource(R.drawable.ic_pwd_inputing_icon);
		} else {
			activity.pwdIcon
					.setImageResource(R.drawable.ic_pwd_no_input_icon);
			activity.findViewById(R.id.btn_reg).setBackgroundResource(R.drawable.bg_shape_btn_gray);
		}
	}
}
