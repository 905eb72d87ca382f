/*
 * On click, hands the trimmed texts of the two inputs to the GuideMobileCallback's onSubmit, then
 * dismisses the popup. With no callback it only dismisses.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.EditText;

class ConfirmInputClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.GuideMobileCallback listener;
	final EditText secondInput;
	final EditText firstInput;

	ConfirmInputClickListener(
			PopupHelper popupHelper,
			PopupHelper.GuideMobileCallback listener, EditText secondInput,
			EditText firstInput) {
		owner = popupHelper;
		this.listener = listener;
		this.secondInput = secondInput;
		this.firstInput = firstInput;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			// secondInput's text is passed first and firstInput's second, matching the
			// constructor's argument order.
			listener.onSubmit(secondInput.getText().toString().trim(),
					firstInput.getText().toString().trim());
		}
		owner.dismissPopup();
	}
}
