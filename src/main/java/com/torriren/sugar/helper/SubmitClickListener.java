package com.torriren.sugar.helper;

import android.view.View;
import android.widget.EditText;

/**
 * Passes both trimmed inputs to onBind without checking them. The popup stays open.
 */
class SubmitClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.BindGuestCallback listener;
	final EditText secondInput;
	final EditText firstInput;

	SubmitClickListener(PopupHelper sugarfriendpublishdialog,
						PopupHelper.BindGuestCallback bindguestcallback, EditText edittext, EditText edittext1) {
		owner = sugarfriendpublishdialog;
		listener = bindguestcallback;
		secondInput = edittext;
		firstInput = edittext1;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			// Argument order follows the constructor: its first EditText goes first.
			listener.onBind(secondInput.getText().toString().trim(),
					firstInput.getText().toString().trim());
		}
	}
}
