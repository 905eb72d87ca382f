/*
 * Switches the register screen's invite-code icon between its filled and empty images as the
 * invite field changes; unlike the other register watchers, it does not re-run the form check.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;

class InviteTextWatcher implements TextWatcher {

	final RegisterActivity activity;

	InviteTextWatcher(RegisterActivity activity) {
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
		
		// text holds the field's current content, saved by onTextChanged just before this call.
		if (text.length() > 0) {
			activity.inviteIcon.setImageResource(R.drawable.ic_invate_inputing_icon);
		} else {
			activity.inviteIcon.setImageResource(R.drawable.ic_invate_no_input_icon);
		}
	}
}
