/*
 * On click, passes the trimmed texts of the two inputs to the BindGuestCallback's onBind. Unlike
 * ConfirmInputClickListener, it leaves the popup open.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.BindGuestCallback listener;
	final EditText secondInput;
	final EditText firstInput;

	SubmitClickListener(PopupHelper popupHelper,
						PopupHelper.BindGuestCallback listener, EditText secondInput, EditText firstInput) {
		owner = popupHelper;
		this.listener = listener;
		this.secondInput = secondInput;
		this.firstInput = firstInput;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			// secondInput's text goes first and firstInput's second, matching the constructor's
			// order.
			listener.onBind(secondInput.getText().toString().trim(),
					firstInput.getText().toString().trim());
		}
	}
}
