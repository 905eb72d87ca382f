/*
 * Handles the send-code button of the GuideMobileCallback popup. With an empty number it shows a
 * toast; otherwise it starts the CountButton's countdown and asks the callback to send a code for
 * the number.
 */
package com.torriren.sugar.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.support.views.CountButton;
import com.torriren.sugar.framework.util.ToastUtil;

class SendCodeButtonListener implements View.OnClickListener {

	final PopupHelper owner;
	final EditText editText;
	final PopupHelper.GuideMobileCallback listener;
	final CountButton countButton;

	SendCodeButtonListener(PopupHelper popupHelper,
						   EditText editText, PopupHelper.GuideMobileCallback listener,
						   CountButton countButton) {
		owner = popupHelper;
		this.editText = editText;
		this.listener = listener;
		this.countButton = countButton;
	}

	@Override
	public void onClick(View view) {
		// Emptiness is judged after trimming, so a number made only of spaces counts as empty.
		if (TextUtils.isEmpty(editText.getText().toString().trim())) {
			ToastUtil.getInstance().showShort(
					owner.context.getResources().getString(R.string.tip_mobile_null));
		} else if (listener != null) {
			// The count starts with 60 before onVerify is called, so the button is already
			// counting when the callback runs.
			countButton.startCount(60);
			listener.onVerify(editText.getText().toString().trim());
		}
	}
}
