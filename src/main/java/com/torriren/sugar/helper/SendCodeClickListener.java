/*
 * A send-code click handler for the BindGuestCallback popup. It reads a Boolean from the clicked
 * view's tag to decide whether the phone number is valid.
 */
package com.torriren.sugar.helper;

import android.view.View;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.util.ToastUtil;

class SendCodeClickListener implements View.OnClickListener {

	final PopupHelper owner;
	final PopupHelper.BindGuestCallback listener;
	final CountButton countButton;
	final EditText editText;

	SendCodeClickListener(PopupHelper popupHelper,
						  PopupHelper.BindGuestCallback listener, CountButton countButton,
						  EditText editText) {
		owner = popupHelper;
		this.listener = listener;
		this.countButton = countButton;
		this.editText = editText;
	}

	@Override
	public void onClick(View view) {
		// The tag must hold a Boolean; ButtonStateTextWatcher sets such a tag on its CountButton.
		// When true, the callback receives the CountButton and the trimmed number. When false, a
		// phone-error toast is shown.
		if (((Boolean) view.getTag()).booleanValue()) {
			if (listener != null) {
				listener.onCodeRequest(countButton, editText
						.getText().toString().trim());
			}
		} else {
			ToastUtil.getInstance().showShort(
					owner.context.getString(R.string.tip_mobile_error));
		}
	}
}
