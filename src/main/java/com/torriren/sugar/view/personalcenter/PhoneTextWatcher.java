/*
 * Updates the register screen as the phone number is typed: the phone icon, the send-code button's
 * color, and the register button through the silent form check.
 */
package com.torriren.sugar.view.personalcenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sugar.R;
import com.torriren.sugar.framework.util.PhoneUtils;

//监听手机输入变化
class PhoneTextWatcher implements TextWatcher {

	final RegisterActivity activity;

	PhoneTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	private CharSequence text;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		// s is the text before the edit, so this icon choice is provisional and afterTextChanged
		// sets it again from the new text; typing the first digit into an empty field grays the
		// register button here.
		if (s.length() > 0) {
			activity.phoneIcon
					.setImageResource(R.drawable.ic_phone_inputing_icon);
		} else {
			activity.findViewById(R.id.btn_reg).setBackgroundResource(
					R.drawable.bg_shape_btn_gray);
			activity.phoneIcon
					.setImageResource(R.drawable.ic_phone_no_input_icon);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Gray first, then green only when the trimmed number passes PhoneUtils.isValidPhone.
		activity.sendCodeButton.setBackgroundResource(R.drawable.bg_shape_btn_code_gray);
		if (PhoneUtils.isValidPhone(s.toString().trim())) {//请求验证码按钮颜色变化
			activity.sendCodeButton.setBackgroundResource(R.drawable.bg_green_selector);
		}
		activity.checkInput(false);
		if (text.length() > 0) {
			activity.phoneIcon
					.setImageResource(R.drawable.ic_phone_inputing_icon);
		} else {
			activity.phoneIcon
					.setImageResource(R.drawable.ic_phone_no_input_icon);
		}
	}
}
